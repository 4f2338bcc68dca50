// Stand-in for the bank-card recognition SDK (kernal.bankcard.android.BankCardAPI, a native
// device SDK that can't be had): the kernel starts and stops, but it recognises nothing, so
// RecognizeNV21 always answers "not recognised" (non-zero) and the scanner keeps waiting.
package kernal.bankcard.android;

public class BankCardAPI {

    /** Answer of RecognizeNV21 when no card was read. */
    public static final int NOT_RECOGNISED = -1;

    private boolean initialised;
    private int filterInvalidCard;
    private int expiryDateFlag;
    private int[] roi;

    public int WTInitCardKernal(String devCode, int version) {
        initialised = true;
        return 0;
    }

    public void WTUnInitCardKernal() {
        initialised = false;
    }

    public void SetFilterInvalidCard(int flag) {
        filterInvalidCard = flag;
    }

    public void SetExpiryDateFlag(int flag) {
        expiryDateFlag = flag;
    }

    public void WTSetROI(int[] roiRect, int width, int height) {
        roi = roiRect == null ? null : roiRect.clone();
    }

    /** Reads a card number from an NV21 frame: never succeeds here. */
    public int RecognizeNV21(byte[] data, int width, int height, int[] cardRect, char[] cardNo,
                             int cardNoLength, int[] resultEx, int[] lineImage, char[] expiry) {
        return NOT_RECOGNISED;
    }

    /** Bank details for a card number, "$"-separated; knows no bank, so the answer is empty. */
    public String GetBankInfo(String cardNo) {
        return "";
    }
}
