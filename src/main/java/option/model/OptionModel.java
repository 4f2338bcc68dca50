/*
 * Serializable option node with its display value, selection flags, selection limits and links to
 * its parent and children.
 */
package option.model;

import java.io.Serializable;
import java.util.List;

public class OptionModel implements Serializable {
    /**
     * Serialized forms stay compatible only while this value is unchanged.
     */
    public static final long serialVersionUID = 6185512301334721254L;

    public int id;
    public int number;
    public boolean isDefault;
    public String idStr;
    public String value;


    public boolean isSelect;//是否选中当前规格
    public String parentValue; //属于哪个规格
    public int layer;//规格组第几级
    public String type;//规格类型
    public int selectLimit; //选择限制
    public boolean isUnLimit;
    public List<OptionModel> childModel;
    /**
     * Defaults to true, so a selected option shows its icon unless this is turned off.
     */
    public boolean isShowSelectIcon = true;
    public String parentIdStr;
    public int parentId;

    public static final String TYPE_CHECK_UNLIMITED = "check_unlimited"; //checkBox  不定数量
    public static final String TYPE_CHECK_LIMITED = "check_limited";//checkBox  定数量
    public static final String TYPE_TIME = "time";

}
