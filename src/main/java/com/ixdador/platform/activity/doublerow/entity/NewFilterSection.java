/*
 * Section of a grouped filter list holding NewDoubleRowFilter options. Each constructor hands its
 * arguments unchanged to the matching MSectionEntity constructor.
 */
package com.ixdador.platform.activity.doublerow.entity;

import java.util.List;

public class NewFilterSection extends MSectionEntity<NewDoubleRowFilter> {
    public NewFilterSection(int groupId,String header) {
        super(groupId,header );
    }

    public NewFilterSection(int groupId,List<NewDoubleRowFilter> _elementList, String leftTitle) {
        super(groupId,_elementList, leftTitle );
    }

    public NewFilterSection(int groupId,List<NewDoubleRowFilter> _elementList, String leftTitle,String groupName) {
        super(groupId,_elementList, leftTitle,groupName);
    }
}
