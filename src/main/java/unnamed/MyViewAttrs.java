/*
 * Attribute table for a custom view in styleable form: the MyView array lists the attribute ids,
 * and each MyView_ constant is the position of one of them in that array.
 */
package unnamed;

/**
 * MyView 的属性表及各属性在表中的下标
 */
public final class MyViewAttrs {
	  
    /**
     * Order matters: the nine entries line up with the index constants 0 to 8, so inserting or
     * reordering an id shifts every index after it.
     */
    public static final int[] MyView = new int[] {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
        0x7f010008
    };
    public static final int MyView_lib_textLabel = 0;  //标签文字
    public static final int MyView_lib_nomalBg = 1;  //正常背景
    public static final int MyView_lib_selectBg = 2; //选中的背景
    public static final int MyView_lib_inputTyped = 3;  //输入类型
    public static final int MyView_lib_inputBtn = 4;  //输入按钮
    public static final int MyView_lib_btnBg = 5;  //按钮背景
    public static final int MyView_lib_hit = 6;//提示语
    public static final int MyView_lib_clear = 7;//删除输入
    public static final int MyView_lib_length = 8;//长度
  
    
}
