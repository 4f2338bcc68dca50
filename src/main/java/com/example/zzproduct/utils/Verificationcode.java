/*
 * A verification-code input: one EditText receives each typed character, which is moved into the
 * codes list and drawn into one of codeLength inflated cells in codeContainer, each a TextView
 * above an underline. afterTextChanged appends and showCode paints the cell at codes.size()-1,
 * while the delete key blanks the last cell and removes its entry. After each append or delete,
 * notifyInputState tells the registered OnInputListener whether all codeLength entries are
 * present, passing the joined string when they are. Inflation, attribute reading and showing the
 * keyboard all happen from the constructor.
 */
package com.example.zzproduct.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zzproduct.R;

import java.util.ArrayList;
import java.util.List;

public class Verificationcode extends RelativeLayout{

    public int codeLength;
    public int codeTextColor;
    public int lineColorNormal; //正常情况下横线的颜色
    public int lineColorSelected;//选中时横线的颜色
    public Context context;
    public LinearLayout codeContainer;
    public EditText codeInput; //输入框
    public float codeTextSize;
    /**
     * One string per filled cell, in order; its size is also the index of the next cell to fill.
     */
    public List<String> codes = new ArrayList<>(); //输入的内容
    public TextView currentCodeView;
    public View currentCodeLine;
    public Verificationcode(Context context) {
        this(context, null);
    }

    public Verificationcode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation, listener setup and cell creation happen
     * once per instance.
     */
    public Verificationcode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.verification_code, this);
        codeContainer = (LinearLayout) findViewById(R.id.ll_code_content);
        codeInput = (EditText) findViewById(R.id.et_code);
        // Attributes are read by index: 0 sets codeLength (default 6), 1 the text colour, 2 the
        // text size (default 6sp converted to pixels), and 3 and 4 the normal and selected
        // underline colours.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Verificationcode);
        codeTextColor = typedArray.getColor(1, getResources().getColor(R.color.white));
        lineColorNormal = typedArray.getColor(3, getResources().getColor(R.color.white));
        lineColorSelected = typedArray.getColor(4, getResources().getColor(R.color.black));
        codeLength = typedArray.getInt(0, 6);
        codeTextSize = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, getResources().getDisplayMetrics()));
        typedArray.recycle();
        bindListeners();
        initCodeViews();
    }

    private void bindListeners(){
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Clearing the field below fires this watcher again with empty text, and this
                // return ends that nested call.
                if(s==null||s.length()<=0){
                    return;
                }
                // The field is emptied after every input and anything beyond codeLength entries is
                // dropped; if several characters arrive at once, as from a paste, the whole string
                // goes into a single cell.
                codeInput.setText("");
                if(codes.size()<codeLength){
                    codes.add(s.toString());
                    showCode(s.toString());
                }
            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //删除
                if(keyCode==KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN){
                    if(codes.size()>0){
                        if(codes.isEmpty()){
                            return false;
                        }else {
                            // clearCode has to run before the removal because it blanks the cell
                            // at size()-1; returning true consumes the delete key only when an
                            // entry was removed.
                            clearCode(codes.size()-1);
                            codes.remove(codes.size()-1);
                            notifyInputState();
                            return true;
                        }
                    }else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    private void initCodeViews(){
        for(int i=0;i<codeLength;i++){
            // Width 0 with weight 1 splits the container evenly, so six cells each take a sixth of
            // its width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
            View view = LayoutInflater.from(context).inflate(R.layout.verifation_code_item, null);
            // These two fields end up pointing at the last cell created; showCode and clearCode
            // find their cells through codeContainer instead.
            currentCodeView = (TextView) view.findViewById(R.id.tv_code);
            currentCodeView.setTextColor(codeTextColor);
            currentCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, codeTextSize);
            currentCodeLine = view.findViewById(R.id.view);
            currentCodeLine.setBackgroundColor(lineColorNormal);
            codeContainer.addView(view,layoutParams);
        }
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        showKeyboard(codeInput);
    }


    private void showCode(String code){
        // Runs right after codes.add, so codes.size()-1 is the cell just filled; each cell layout
        // must hold the TextView at child 0 and the underline at child 1.
        LinearLayout linearLayout = (LinearLayout) codeContainer.getChildAt(codes.size()-1);
        TextView tvCode = (TextView) linearLayout.getChildAt(0);
        View line = (View) linearLayout.getChildAt(1);
        tvCode.setText(code);
        line.setBackgroundColor(lineColorSelected);
        notifyInputState();
    }

    private void clearCode(int index){
        LinearLayout linearLayout = (LinearLayout) codeContainer.getChildAt(index);
        TextView tvCode = (TextView) linearLayout.getChildAt(0);
        View line = (View) linearLayout.getChildAt(1);
        tvCode.setText("");
        line.setBackgroundColor(lineColorNormal);
    }

    //获取输入的验证码内容
    public String getPhoneCode(){
        // Joins the entries in order, giving an empty string when nothing has been entered.
        StringBuilder stringBuilder = new StringBuilder();
        for(String code: codes){
            stringBuilder.append(code);
        }
        return stringBuilder.toString();
    }


    //显示输入状态
    private void notifyInputState(){
        // With no listener set, state changes are not reported at all.
        if(inputListener==null){
            return;
        }
        if(codes.size()==codeLength){//输入完成
            inputListener.onInputComplete(getPhoneCode());
        }else {
            inputListener.onInputIncomplete(); //未输入完成
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(EditText view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }



    //回调监听
    public void setOnInputListener(OnInputListener onInputListener){
        // Setting a listener does not report the current state; the first callback comes with the
        // next append or delete.
        this.inputListener = onInputListener;
    }

    public interface OnInputListener{
        void onInputIncomplete();
        void onInputComplete(String code);
    }

    public OnInputListener inputListener;
}
