/*
 * Holds the data for one row of the order filter screen: a row type code plus optional title,
 * hint, min/max input text, flags, option lists, an order-type map and a State recording the
 * selection. Rows are made through the nested Builder, which needs the type code up front and
 * defaults every text field to an empty string; build() copies the builder's fields into a new
 * ScreenEntity. After construction the chainable setters change the same row in place. Getters
 * return the stored references directly, so lists and the map stay shared with whoever supplied
 * them.
 */
package com.ixdador.platform.fragment.homeorder.screen.Entity;

import com.ixdador.platform.entity.State;

import java.util.LinkedHashMap;
import java.util.List;

public class ScreenEntity {

    /**
     * name ： ScreenEntity
     * des   : 实体
     */
            private @ScreenItemType
            int itemType;
            private State state;//combox选项的结果记录实体
            private String title;//标题
            private String titHint;//灰色提示
            private String mixInput;//最小值
            private String maxInput;//最大值
            private String mixInputHint;//最小值提示
            private String maxInputHint;//最大值提示
            /**
             * Set on both the hero title row and the hero option row, which the factory fills from
             * the same expand parameter, so the two rows carry the same value.
             */
            private boolean heroExpand;
            /**
             * Set only on the price title row in the factory, from the params' FilterSwitch value;
             * takeSwitchShow below comes from the presenter's switchShow() and is set on that same
             * row.
             */
            private boolean takeSwitch;
            private boolean takeSwitchShow;

            /**
             * Main option list for the row. In the factory it holds the displayed choices, while
             * list2 holds a parallel list for the same row, such as priceList with
             * priceList_sever, or the _9 and _16 hero lists. Both are kept by reference and stay
             * null when a row sets neither.
             */
            private List<String> list;
            private List<String> list2;
            /**
             * Filled from orderTypeMaps for the order type row. A LinkedHashMap keeps its keys in
             * insertion order when iterated. Null on rows that never set it.
             */
            private LinkedHashMap<String, Integer> linkedHashMap;


                /**
                 * Entity setters change this instance and return it for chaining. Here the type is
                 * a plain int without the ScreenItemType marker, and no range check is done on any
                 * value.
                 */
                public ScreenEntity setItemType(int itemType) {
                        this.itemType = itemType;
                                return this;
            }
            public ScreenEntity setTitle(String title) {
                        this.title = title;
                                return this;
            }
            public ScreenEntity setTitHint(String titHint) {
                        this.titHint = titHint;
                                return this;
            }
            public ScreenEntity setMixInput(String mixInput) {
                        this.mixInput = mixInput;
                                return this;
            }
            public ScreenEntity setMaxInput(String maxInput) {
                        this.maxInput = maxInput;
                                return this;
            }
            public ScreenEntity setMixInputHint(String mixInputHint) {
                        this.mixInputHint = mixInputHint;
                                return this;
            }
            public ScreenEntity setMaxInputHint(String maxInputHint) {
                        this.maxInputHint = maxInputHint;
                                return this;
            }

            public ScreenEntity setHeroExpand(boolean heroExpand) {
                    this.heroExpand = heroExpand;
                    return this;
            }

            public ScreenEntity setTakeSwitch(boolean takeSwitch) {
                        this.takeSwitch = takeSwitch;
                                return this;
            }


            public ScreenEntity setTakeSwitchShow(boolean takeSwitchShow) {
                    this.takeSwitchShow = takeSwitchShow;
                    return this;
            }
            public ScreenEntity setList(List<String> list) {
                        this.list = list;
                                return this;
            }
            public ScreenEntity setList2(List<String> list) {
                    this.list2 = list;
                    return this;
            }

            public ScreenEntity setState(State state) {
                    this.state = state;
                    return this;
            }
            /**
             * Unlike the other setters this one returns nothing, so it cannot be used inside a
             * chain of calls.
             */
            public void setLinkedHashMap(LinkedHashMap<String, Integer> linkedHashMap) {
                    this.linkedHashMap = linkedHashMap;
            }



            /**
             * Private, so rows come only from Builder.build(). Every field is copied by plain
             * assignment, so the new entity shares the builder's list, map and State objects
             * rather than holding copies of them.
             */
            private ScreenEntity(Builder builder) {
                    this.itemType  = builder.itemType;
                    this.state  = builder.state;
                    this.title  = builder.title;
                    this.titHint  = builder.titHint;
                    this.mixInput  = builder.mixInput;
                    this.maxInput  = builder.maxInput;
                    this.mixInputHint  = builder.mixInputHint;
                    this.maxInputHint  = builder.maxInputHint;
                    this.takeSwitch  = builder.takeSwitch;
                    this.heroExpand = builder.heroExpand;
                    this.takeSwitchShow = builder.takeSwitchShow;
                    this.list  = builder.list;
                    this.list2  = builder.list2;
                    this.linkedHashMap = builder.linkedHashMap;
            }

            public List<String> getList2() {
                    return list2;
            }

            public boolean isHeroExpand() {
                        return heroExpand;
            }

            public boolean isTakeSwitchShow() {
        return takeSwitchShow;
    }

            public State getState() {
                        return state;
            }

            public String getTitle() {
                        return title;
            }

            public String getTitHint() {
                        return titHint;
            }

            public int getItemType() {
                            return itemType;
            }

            public String getMixInput() {
                        return mixInput;
            }

            public String getMaxInput() {
                        return maxInput;
            }

            public String getMixInputHint() {
                        return mixInputHint;
            }

            public String getMaxInputHint() {
                        return maxInputHint;
            }

            public boolean isTakeSwitch() {
                        return takeSwitch;
            }

            public List<String> getList() {
                        return list;
            }

            public LinkedHashMap<String, Integer> getLinkedHashMap() {
                    return linkedHashMap;
            }

            /**
             * Collects row values before build(). Each setter returns the builder for chaining,
             * and build() may be called more than once, each time producing a new entity from the
             * builder's current values.
             */
            public static class Builder {
                    /**
                     * Text fields start as empty strings, so an entity that never sets a title,
                     * hint or input holds "" rather than null. The State, the two lists and the
                     * map have no default and stay null.
                     */
                    private  String mixInput = "";
                    private  String maxInput = "";
                    private  String title = "";
                    private  String titHint = "";
                    private  String mixInputHint = "";
                    private  String maxInputHint = "";

                    private  boolean heroExpand = false;
                    private  boolean takeSwitch = false;
                    private  boolean takeSwitchShow = false;
                    /**
                     * Final and set only by the constructor, so every builder, and every entity it
                     * builds, has a type code.
                     */
                    private final int itemType;
                    private  State state;
                    private  List<String> list;
                    private  List<String> list2;
                    private  LinkedHashMap<String, Integer> linkedHashMap;

                    public Builder(@ScreenItemType int itemType) {
                                this.itemType = itemType;
                    }

                    public Builder setLinkedHashMap(LinkedHashMap<String, Integer> linkedHashMap) {
                            this.linkedHashMap = linkedHashMap;
                                return this;
                    }

                    public Builder setList2(List<String> list2) {
                        this.list2 = list2;
                        return this;
                    }
                    public Builder setTakeSwitchShow(boolean takeSwitchShow) {
                        this.takeSwitchShow = takeSwitchShow;
                        return this;
                    }

                    public Builder setState(State state) {
                            this.state = state;
                                return this;
                    }
                    public Builder setTitle(String title) {
                            this.title = title;
                                return this;
                    }
                    public Builder setTitHint(String titHint) {
                            this.titHint = titHint;
                                return this;
                    }
                    public Builder setMixInput(String mixInput) {
                            this.mixInput = mixInput;
                                return this;
                    }
                    public Builder setMaxInput(String maxInput) {
                            this.maxInput = maxInput;
                                return this;
                    }
                    public Builder setMixInputHint(String mixInputHint) {
                            this.mixInputHint = mixInputHint;
                                return this;
                    }
                    public Builder setMaxInputHint(String maxInputHint) {
                            this.maxInputHint = maxInputHint;
                                return this;
                    }
                    public Builder setHeroExpand(boolean heroExpand) {
                            this.heroExpand = heroExpand;
                                return this;
                    }
                    public Builder setTakeSwitch(boolean takeSwitch) {
                            this.takeSwitch = takeSwitch;
                                return this;
                    }public Builder settakeSwitchShow(boolean takeSwitchShow) {
                    // Same assignment as setTakeSwitchShow above; the factory calls this lowercase
                    // spelling when it builds the price title row.
                    this.takeSwitchShow = takeSwitchShow;
                    return this;
            }

                    public Builder setList(List<String> list) {
                            this.list = list;
                            return this;
                    }


                 /**
                  * Returns a fresh ScreenEntity and leaves the builder's values in place, so two
                  * builds from one builder give rows that share the same list, map and State
                  * references.
                  */
                 public ScreenEntity build() {
                            return new ScreenEntity(this);
                    }

        }
}
