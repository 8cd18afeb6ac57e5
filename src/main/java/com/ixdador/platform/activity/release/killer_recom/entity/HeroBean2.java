/*
 * A serializable holder for one hero name, which is read-only through getName.
 */
package com.ixdador.platform.activity.release.killer_recom.entity;

import java.io.Serializable;

/**
 * 英雄选择列表（ThreeHeroAdapter）的一项：英雄名
 */
public class HeroBean2 implements Serializable {

    private String Name;

    public String getName() {
        return Name;
    }
}
