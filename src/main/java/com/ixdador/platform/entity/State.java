/*
 * Carries selection state: a press flag, type and item type, a position string and index, and
 * lists of positions, IDs, checked heroes and checked parent and child entries. It also holds a
 * generic payload and a grade model. Setters for type, item type, pos, postion and checkHeros
 * return this so calls can be chained. Four list getters fall back to a new empty list when their
 * field is null.
 */
package com.ixdador.platform.entity;

import com.ixdador.platform.activity.user.shop.entity.RecombinationCatBean;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class State<T> implements Serializable {
    private static final long serialVersionUID = 6952302685450362287L;
    private boolean press;
    private int type;
    /**
     * Starts as an empty list, but setBeoverdueS can store null; the getter then returns a fresh
     * empty list.
     */
    private List<Integer> BeoverdueS=new ArrayList<>();
    private List<Integer> postionS;
    private ArrayList<String> checkHeros =new ArrayList<>();
    private List<RecombinationCatBean.ResultBean> parentChecks=new ArrayList<>();
    private List<RecombinationCatBean.ResultBean> childChecks=new ArrayList<>();
    private String postion="";
    /**
     * pos starts at -1, postion at "" and itemType at 888, while type has no initializer and reads
     * 0.
     */
    private int pos=-1;
    private int itemType =888;
    private T bean;
    private List<String> idList1;
    private List<String> idList2;
    /**
     * Public and non-transient, so when set it is written with this State, like bean, and it must
     * itself be Serializable or writing throws NotSerializableException.
     */
    public MachGradeModel machGradeModel;

    public ArrayList<String> getCheckHeros() {
        return checkHeros;
    }

    public MachGradeModel getMachGradeModel() {
        return machGradeModel;
    }

    public void setMachGradeModel(MachGradeModel machGradeModel) {
        this.machGradeModel = machGradeModel;
    }

    public State setCheckHeros(ArrayList<String> checkHeros) {
        this.checkHeros = checkHeros;
        return this;
    }

    public State(String postion) {
        this.postion = postion;
    }

    public State(ArrayList<Integer> postionS) {
        this.postionS = postionS;
    }

    public State(ArrayList<Integer> postionS,String postion) {
        this.postionS = postionS;
        this.postion=postion;
    }

    /**
     * Told apart from the two-argument constructor by arity; postionS stays null here, so
     * getPostionS returns an empty list.
     */
    public State(ArrayList<String> idList1,ArrayList<String> idList2, String postion) {
        this.idList1 = idList1;
        this.idList2 = idList2;
        this.postion=postion;
    }

    public int getItemType() {
        return itemType;
    }

    public State setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getType() {
        return type;
    }

    public State() {
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public List<Integer> getBeoverdueS() {
        // The empty list returned for a null field is new on each call and not stored, so adding
        // to it leaves this State unchanged; call setBeoverdueS to keep a list.
        return BeoverdueS==null?new ArrayList<Integer>():BeoverdueS;
    }

    public void setBeoverdueS(List<Integer> beoverdueS) {
        BeoverdueS = beoverdueS;
    }

    public List<String> getIdList1() {
        // Same null fallback: items added to the returned empty list are lost.
        return idList1==null?new ArrayList<>():idList1;
    }

    public void setIdList1(List<String> idList1) {
        this.idList1 = idList1;
    }

    public List<String> getIdList2() {
        return idList2==null?new ArrayList<>():idList2;
    }

    public void setIdList2(List<String> idList2) {
        this.idList2 = idList2;
    }

    public List<Integer> getPostionS() {
        return postionS==null?new ArrayList<Integer>():postionS;
    }

    public void setPostionS(List<Integer> postionS) {
        this.postionS = postionS;
    }

    /**
     * Returns the raw State type, so a chained call on a parameterized State yields a value
     * without its type argument.
     */
    public State setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }

    public List<RecombinationCatBean.ResultBean> getParentChecks() {
        return parentChecks;
    }

    public void setParentChecks(List<RecombinationCatBean.ResultBean> parentChecks) {
        this.parentChecks = parentChecks;
    }

    public List<RecombinationCatBean.ResultBean> getChildChecks() {
        return childChecks;
    }

    public void setChildChecks(List<RecombinationCatBean.ResultBean> childChecks) {
        this.childChecks = childChecks;
    }

    public int getPos() {
        return pos;
    }

    public State setPos(int pos) {
        this.pos = pos;
        return this;
    }
    public String getPostion() {
        return postion;
    }

    public State setPostion(String postion) {
        this.postion = postion;
        return this;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
