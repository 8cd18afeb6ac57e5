/*
 * Describes one configurable form row for an order-publishing screen and is persisted through
 * LitePal's DataSupport base class: display texts, right-side widget type, input limits and the
 * values a user has chosen. Two lists are kept as single strings so they can be stored as plain
 * columns: listValue as "a,b,c" and contentList either the same way or as area entries
 * "name,serverID" joined by the marker WZAREA. The List-typed accessors convert on every call
 * through the helpers setStr, getStr, setDefaultAreas and getDefaultAreas. Most setters return
 * this so a row can be built in one chained expression, and the constructors fill the common
 * fields and join their list argument with setStr.
 */
package com.ixdador.platform.activity.release.entity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Numeric settings default to -1 and strings to "" so a row built through any constructor has a
 * defined value for every field the constructor does not take.
 */
public class ItemTypeEntity extends DataSupport {
    /**
     * Every argument-taking constructor overwrites this default with its game parameter, so the
     * initializer only survives for the no-argument constructor or until setGameID runs.
     */
    private int GameID =107;     //  游戏ID
    private int orderType =1;    //  0为平台 1 为管理员   虚假单  0为pub  1为新版管理员
    /**
     * No constructor takes this value; it changes only through setZoneServerID and stays ""
     * otherwise.
     */
    private String zoneServerID="";
    private int itemType =-1 ;           //  条目类型
    /**
     * Read and written by two accessor pairs, getCentertype/setCentertype and
     * getCenterType/setCenterType, which all touch this same field.
     */
    private int centertype = 1 ;              //  枚举  0、居左   1、居中
    private int endtype = -1 ;                //  右边的类型  0 文字  1图片 2、箭头 3、红点 4、开关
    private int limitNum = -1 ;               //  编辑上限
    private int mixInput =-1 ;                //  数字和字母混合
    private int maxLengthFilter =-1 ;         //  输入数字限制
    private int inputType =-1 ;               //  0为电话号码  1为密码    输入键盘的类型(正常输入，数字，电话，密码)
    private String headStr = "";     //  项目显示名称   头标
    private String edithint = "";    //  编辑提示信息
    private String endstr = ""  ;          //  右边显示的说明
    private boolean checkEnd = false ;        //  右边是否有用单选框    ture   false
    private String topTitle = "" ;            //  顶部显示的标题
    //   手机 密码  双文本框 单独的数据
    private int limitNum2 = -1 ;
    /**
     * Second-box counterparts of limitNum, mixInput and maxLengthFilter; no constructor sets them,
     * so they stay -1 unless their setters are called.
     */
    private int mixInput2 = -1 ;
    private int maxLengthFilter2 = -1 ;
    private String headStr1="";    //  第一个头部显示的名字
    private String headStr2="";    //  第二个头部显示的名字
    private String editHint1="";   //  第一个编辑框的提示
    private String editHint2="";   //  第二个编辑框的提示
    /**
     * Filled by the constructors whose first parameter is value; the other constructors leave it
     * "".
     */
    private String value = "";      //  赋值的值
    private String value1="";      //  输入的信息value1
    private String value2="";      //  输入的信息value2
    private String headStr0= "";     //  第一个头部显示的名字
    private String value0="";      //  输入的信息value0
    /**
     * The six position fields stay -1 until a setter stores an index, so callers can test for -1
     * to see that no default position was given.
     */
    private int cpos1=-1; //  默认的选中的地址
    private int cpos2=-1;//  默认的选中的地址
    private int cpos3=-1;//  默认的选中的地址
    private int tpos1=-1;//  默认的选中的地址
    private int tpos2=-1;//  默认的选中的地址
    private int tpos3=-1;//  默认的选中的地址
    /**
     * Has no initializer, so it is false after the no-argument constructor; every other
     * constructor assigns it from its allowclick parameter.
     */
    private boolean allowclick ;            //  是否允许删除
    private boolean multipleChoice = false ; //  是否支持多选    false
    private boolean cancellable = false ;   //  是否允许取消或者反选

    /**
     * Never exposed as a String: getListValue splits it and setListValue joins a list back into
     * it, e.g. ["x","y"] is stored as "x,y".
     */
    private String listValue="";    //选中的List选中的条目
  /**
   * Example stored forms: setContentList(["a","b"]) gives "a,b", while setWZContentList with areas
   * A/1 and B/2 gives "A,1WZAREAB,2".
   */
  private String contentList = ""  ;      //  内容，以逗号分隔保存；区服列表以 WZAREA 分隔

    /**
     * Unlike the other strings this field has no initializer, so getSugtitle returns null unless
     * setSugtitle or one of the two constructors taking sugtitle assigned it.
     */
    private String sugtitle;      //  用于Title
    private String sugtitle1="";     //   sugtitle1默认省份
    private String sugtitle2="";     //   sugtitle2默认城市
    private String otherValue = "";  //  用于搜索订单时保存的值
    private String headHint = "";   //  右上角的提示

    public boolean isOptional() {
        return optional;
    }

    /**
     * Setters that return this allow chaining, e.g. new
     * ItemTypeEntity().setHeadStr("x").setOptional(true).setCheckEnd(false).
     */
    public ItemTypeEntity setOptional(boolean optional) {
        this.optional = optional;
        return this;
    }

    private boolean optional = false ;  //  是否选填    fasle 为不是选填    true 为选填


    public boolean isCheckEnd() {
        return checkEnd;
    }

    public ItemTypeEntity setCheckEnd(boolean checkEnd) {
        this.checkEnd = checkEnd;
        return this;
    }

    public String getHeadStr0() {
        return headStr0;
    }

    /**
     * This setter, setValue0 and setHeadHint return void, so they cannot sit inside a setter chain
     * and must be called as separate statements.
     */
    public void setHeadStr0(String headStr0) {
        this.headStr0 = headStr0;
    }

    public String getValue0() {
        return value0;
    }

    public void setValue0(String value0) {
        this.value0 = value0;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public ItemTypeEntity setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        return this;
    }

    public String getHeadHint() {
        return headHint;
    }

    public void setHeadHint(String headHint) {
        this.headHint = headHint;
    }

    public String getSugtitle1() {
        return sugtitle1;
    }

    public ItemTypeEntity setSugtitle1(String sugtitle1) {
        this.sugtitle1 = sugtitle1;
        return this;
    }

    public String getSugtitle2() {
        return sugtitle2;
    }

    public ItemTypeEntity setSugtitle2(String sugtitle2) {
        this.sugtitle2 = sugtitle2;
        return this;
    }

    public int getCpos1() {
        return cpos1;
    }

    public ItemTypeEntity setCpos1(int cpos1) {
        this.cpos1 = cpos1;
        return this;
    }

    public int getCpos2() {
        return cpos2;
    }

    public ItemTypeEntity setCpos2(int cpos2) {
        this.cpos2 = cpos2;
        return this;
    }

    public int getCpos3() {
        return cpos3;
    }

    public ItemTypeEntity setCpos3(int cpos3) {
        this.cpos3 = cpos3;
        return this;
    }

    public int getTpos1() {
        return tpos1;
    }

    public ItemTypeEntity setTpos1(int tpos1) {
        this.tpos1 = tpos1;
        return this;
    }

    public int getTpos2() {
        return tpos2;
    }

    public ItemTypeEntity setTpos2(int tpos2) {
        this.tpos2 = tpos2;
        return this;
    }

    public int getTpos3() {
        return tpos3;
    }

    public ItemTypeEntity setTpos3(int tpos3) {
        this.tpos3 = tpos3;
        return this;
    }

    public String getZoneServerID() {
        return zoneServerID;
    }

    public ItemTypeEntity setZoneServerID(String zoneServerID) {
        this.zoneServerID = zoneServerID;
        return this;
    }

    public int getGameID() {
        return GameID;
    }

    /**
     * The capitalised field name differs from the parameter only in case, so the assignment needs
     * no this prefix.
     */
    public ItemTypeEntity setGameID(int gameID) {
        GameID = gameID;
        return this;
    }

    public int getOrderType() {
        return orderType;
    }

    public ItemTypeEntity setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public String getValue1() {
        return value1;
    }

    public ItemTypeEntity setValue1(String value1) {
        this.value1 = value1;
        return this;
    }

    public String getValue2() {
        return value2;
    }

    public ItemTypeEntity setValue2(String value2) {
        this.value2 = value2;
        return this;
    }

    public String getHeadStr1() {
        return headStr1;
    }

    public ItemTypeEntity setHeadStr1(String headStr1) {
        this.headStr1 = headStr1;
        return this;
    }

    public String getHeadStr2() {
        return headStr2;
    }

    public ItemTypeEntity setHeadStr2(String headStr2) {
        this.headStr2 = headStr2;
        return this;
    }

    public String getEditHint1() {
        return editHint1;
    }

    public ItemTypeEntity setEditHint1(String editHint1) {
        this.editHint1 = editHint1;
        return this;
    }

    public String getEditHint2() {
        return editHint2;
    }

    public ItemTypeEntity setEditHint2(String editHint2) {
        this.editHint2 = editHint2;
        return this;
    }

    public int getLimitNum2() {
        return limitNum2;
    }

    public ItemTypeEntity setLimitNum2(int limitNum2) {
        this.limitNum2 = limitNum2;
        return this;
    }

    public int getMixInput2() {
        return mixInput2;
    }

    public ItemTypeEntity setMixInput2(int mixInput2) {
        this.mixInput2 = mixInput2;
        return this;
    }

    public int getMaxLengthFilter2() {
        return maxLengthFilter2;
    }

    public ItemTypeEntity setMaxLengthFilter2(int maxLengthFilter2) {
        this.maxLengthFilter2 = maxLengthFilter2;
        return this;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public ItemTypeEntity setOtherValue(String otherValue) {
        this.otherValue = otherValue;
        return this;
    }

    public int getMixInput() {
        return mixInput;
    }

    public ItemTypeEntity setMixInput(int mixInput) {
        this.mixInput = mixInput;
        return this;
    }

    public int getMaxLengthFilter() {
        return maxLengthFilter;
    }

    public ItemTypeEntity setMaxLengthFilter(int maxLengthFilter) {
        this.maxLengthFilter = maxLengthFilter;
        return this;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public ItemTypeEntity setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public ItemTypeEntity setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
        return this;
    }

    public String getSugtitle() {
        return sugtitle;
    }

    public ItemTypeEntity setSugtitle(String sugtitle) {
        this.sugtitle = sugtitle;
        return this;
    }

    /**
     * Same field as getCenterType below; either accessor sees what the other wrote.
     */
    public int getCentertype() {
        return centertype;
    }

    public ItemTypeEntity setCentertype(int centertype) {
        this.centertype = centertype;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ItemTypeEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public int getItemType() {
        return itemType;
    }

    public ItemTypeEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getCenterType() {
        return centertype;
    }

    public ItemTypeEntity setCenterType(int centerType) {
        this.centertype = centerType;
        return this;
    }

    public String getHeadStr() {
        return headStr;
    }

    public ItemTypeEntity setHeadStr(String headStr) {
        this.headStr = headStr;
        return this;
    }

    public String getEdithint() {
        return edithint;
    }

    public ItemTypeEntity setEdithint(String edithint) {
        this.edithint = edithint;
        return this;
    }

    public int getEndtype() {
        return endtype;
    }

    public ItemTypeEntity setEndtype(int endtype) {
        this.endtype = endtype;
        return this;
    }

    public String getEndstr() {
        return endstr;
    }

    /**
     * Builds a fresh list from the stored string on every call, so changing the returned list does
     * not change this entity; pass the list back through setListValue to store it.
     */
    public List<String> getListValue(){
        return getStr(this.listValue);
    }

    /**
     * Joins the values with commas, e.g. ["x","y","z"] becomes "x,y,z"; a value holding a comma
     * would come back from getListValue as two entries.
     */
    public ItemTypeEntity setListValue(List<String> listValue) {
        if (listValue != null &&  listValue.size() > 0){
            String str = "";
            for (String value : listValue) {
                // The empty check places the first value without a leading comma and every later
                // value after one.
                if ("".equals(str)){
                    str = value;
                }else {
                    str = str + "," + value;
                }
            }
            this.listValue = str;
        } else {
            // A null or empty list clears the stored string, which getListValue then reads back as
            // an empty list.
            this.listValue = "";
        }
        return this;
    }

    public ItemTypeEntity setEndstr(String endstr) {
        this.endstr = endstr;
        return this;
    }

    /**
     * An empty contentList yields a new empty list without parsing; otherwise getDefaultAreas
     * turns "A,1WZAREAB,2" into two models, A/1 and B/2.
     */
    public List<DefaultAreaModel> getDefaultAreaModels(){
        if ("".equals(this.contentList)){
            return new ArrayList<>();
        }
        return getDefaultAreas(this.contentList);
    }

    /**
     * A string holding the WZAREA marker is area data, so this accessor returns an empty list for
     * it instead of splitting area names and server IDs into plain strings; read such data with
     * getDefaultAreaModels.
     */
    public List<String> getContentList(){
        if ("".equals(this.contentList)){
            return new ArrayList<>();
        }else if(this.contentList.contains("WZAREA")) {
            return new ArrayList<>();
        }
        return getStr(this.contentList);
    }

    /**
     * Shares the contentList field with setContentList and the constructors, so whichever writes
     * last decides which format the field holds.
     */
    public ItemTypeEntity setWZContentList(List<DefaultAreaModel> contentList) {
        this.contentList = setDefaultAreas(contentList);
        return this;
    }

    public ItemTypeEntity setContentList(List<String> contentList) {
        this.contentList = setStr(contentList);
        return this;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public ItemTypeEntity setLimitNum(int limitNum) {
        this.limitNum = limitNum;
        return this;
    }

    public int getInputType() {
        return inputType;
    }

    public ItemTypeEntity setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public boolean isAllowclick() {
        return allowclick;
    }

    public ItemTypeEntity setAllowclick(boolean allowclick) {
        this.allowclick = allowclick;
        return this;
    }

    /**
     * Despite its name this is the join helper used by setContentList and every constructor:
     * ["a","b"] becomes "a,b", a single item stays unchanged and null or an empty list gives "".
     */
    public String setStr(List<String> strs){
        String str = "";
        if (strs != null && strs.size() > 0){
            for (String  str0 : strs){
                if ("".equals(str)){
                    str =  str0;
                }else {
                    str = str + "," + str0;
                }
            }
        }
        return str;
    }
    /**
     * Each area becomes "name,serverID" and later areas are prefixed with WZAREA, e.g. A/1, B/2
     * and C/3 give "A,1WZAREAB,2WZAREAC,3"; a single area produces no marker at all.
     */
    public String setDefaultAreas(List<DefaultAreaModel> defaultAreas){
        String str = "";
        if (defaultAreas != null && defaultAreas.size() > 0){
            for (DefaultAreaModel  areaModel : defaultAreas){
                if ("".equals(str)){
                    str =  areaModel.getName()+","+areaModel.getServerID();
                }else {
                    str = str + "WZAREA"+areaModel.getName()+","+areaModel.getServerID();
                }
            }
        }
        return str;
    }


    /**
     * Inverse of setDefaultAreas: the string is cut at each WZAREA marker and each piece at its
     * comma into a name and a server ID.
     */
    public List<DefaultAreaModel> getDefaultAreas(String defaultAreas){
        List<DefaultAreaModel> defaultAreaModels = new  ArrayList<>() ;
        if ("".equals(defaultAreas)){
            return new ArrayList<>();
        }else {
            if (defaultAreas.contains("WZAREA") ){
                String[] splits = defaultAreas.split("WZAREA");
                for (String name : splits) {
                    // The -1 limit keeps trailing empty parts, so "A," still yields two elements
                    // and becomes name A with an empty server ID.
                    String[] split = name.split(",", -1);
                    defaultAreaModels.add(new DefaultAreaModel(split[0],split[1]));
                }
            }else {
                // Without the marker the whole string is one "name,serverID" pair, e.g. "A,1"
                // gives one model; a string with no comma gives an empty list.
                if (!defaultAreas.contains(",")){
                    return new ArrayList<>();
                }
                String[] split = defaultAreas.split(",", -1);
                defaultAreaModels.add(new DefaultAreaModel(split[0],split[1]));
            }
        }
        return defaultAreaModels;
    }

    /**
     * Splits a comma-joined string into a new list: "a,b" gives [a,b], "a" gives [a] and "" gives
     * an empty list.
     */
    public List<String> getStr(String str){
        List<String> strs = new ArrayList<>() ;
        if ("".equals(str)){
            return new ArrayList<>();
        }else {
            if (str.contains(",")){
                String[] split = str.split(",");
                for (String name : split) {
                    strs.add(name);
                }
            }else {
                strs.add(str);
            }
        }
        return strs;
    }

    /**
     * Maps type to itemType, game to GameID, mix to mixInput and filter to maxLengthFilter, and
     * joins lists into contentList with setStr; fields without a parameter keep their declared
     * defaults.
     */
    public ItemTypeEntity(int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum, int mix, int filter , boolean allowclick, int endtype, String endstr) {
        super();
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.mixInput = mix ;
        this.maxLengthFilter = filter ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }
    /**
     * Same as the constructor above minus the mix parameter, so mixInput keeps its default of -1.
     */
    public ItemTypeEntity(int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum, int filter , boolean allowclick, int endtype, String endstr) {
        super();
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.maxLengthFilter = filter ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }
    /**
     * Takes neither mix nor filter, so mixInput and maxLengthFilter both stay -1.
     */
    public ItemTypeEntity(int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum, boolean allowclick, int endtype, String endstr) {
        super();
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }  public ItemTypeEntity(String value,int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum, int mix, int filter , boolean allowclick, int endtype, String endstr) {
        // The constructors starting with a value parameter mirror the three above and additionally
        // store it in value.
        super();
        this.value = value;
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.mixInput = mix ;
        this.maxLengthFilter = filter ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }
    /**
     * Value-first variant without mix, so mixInput stays -1.
     */
    public ItemTypeEntity(String value,int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum, int filter , boolean allowclick, int endtype, String endstr) {
        super();
        this.value = value;
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.maxLengthFilter = filter ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }
    /**
     * Value-first variant without mix or filter; both stay -1.
     */
    public ItemTypeEntity(String value,int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum, boolean allowclick, int endtype, String endstr) {
        super();
        this.value = value;
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }

     /**
      * Also stores sugtitle, which is otherwise null; mixInput stays -1 because there is no mix
      * parameter.
      */
     public ItemTypeEntity(String value,String sugtitle,int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum,int filter , boolean allowclick, int endtype, String endstr) {
        super();
        this.value = value;
         this.sugtitle = sugtitle;
         this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.maxLengthFilter = filter ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }
    /**
     * Sugtitle variant without filter, so both mixInput and maxLengthFilter keep -1.
     */
    public ItemTypeEntity(String value,String sugtitle,int orderType,int game, int type, String headStr, List<String> lists, String edithint, int inputType, int limitNum,boolean allowclick, int endtype, String endstr) {
        super();
        this.value = value;
        this.sugtitle = sugtitle;
        this.orderType = orderType;
        this.GameID = game;
        this.itemType = type ;
        this.headStr = headStr;
        this.edithint = edithint;
        this.endtype = endtype;
        this.endstr = endstr;
        this.contentList = setStr(lists) ;
        this.limitNum = limitNum ;
        this.inputType = inputType ;
        this.allowclick = allowclick ;
    }




    /**
     * Leaves every field at its declared default, which means sugtitle is null and allowclick is
     * false.
     */
    public ItemTypeEntity() {
        super();
    }

    /**
     * Prints every field except optional, with listValue and contentList in their stored joined
     * form rather than as lists.
     */
    @Override
    public String toString() {
        return "ItemTypeEntity{" +
                "GameID=" + GameID +
                ", orderType=" + orderType +
                ", zoneServerID='" + zoneServerID + '\'' +
                ", itemType=" + itemType +
                ", centertype=" + centertype +
                ", endtype=" + endtype +
                ", limitNum=" + limitNum +
                ", mixInput=" + mixInput +
                ", maxLengthFilter=" + maxLengthFilter +
                ", inputType=" + inputType +
                ", headStr='" + headStr + '\'' +
                ", edithint='" + edithint + '\'' +
                ", endstr='" + endstr + '\'' +
                ", checkEnd=" + checkEnd +
                ", topTitle='" + topTitle + '\'' +
                ", limitNum2=" + limitNum2 +
                ", mixInput2=" + mixInput2 +
                ", maxLengthFilter2=" + maxLengthFilter2 +
                ", headStr1='" + headStr1 + '\'' +
                ", headStr2='" + headStr2 + '\'' +
                ", editHint1='" + editHint1 + '\'' +
                ", editHint2='" + editHint2 + '\'' +
                ", value1='" + value1 + '\'' +
                ", value2='" + value2 + '\'' +
                ", headStr0='" + headStr0 + '\'' +
                ", value0='" + value0 + '\'' +
                ", cpos1=" + cpos1 +
                ", cpos2=" + cpos2 +
                ", cpos3=" + cpos3 +
                ", tpos1=" + tpos1 +
                ", tpos2=" + tpos2 +
                ", tpos3=" + tpos3 +
                ", allowclick=" + allowclick +
                ", multipleChoice=" + multipleChoice +
                ", cancellable=" + cancellable +
                ", value='" + value + '\'' +
                ", listValue='" + listValue + '\'' +
                ", contentList='" + contentList + '\'' +
                ", sugtitle='" + sugtitle + '\'' +
                ", sugtitle1='" + sugtitle1 + '\'' +
                ", sugtitle2='" + sugtitle2 + '\'' +
                ", otherValue='" + otherValue + '\'' +
                ", headHint='" + headHint + '\'' +
                '}';
    }


}
