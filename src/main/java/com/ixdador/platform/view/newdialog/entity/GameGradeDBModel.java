/*
 * A LitePal-persisted record of grade data for one game: a name, a numeric id, a grade type, and
 * three strings holding serialized grade data, each with a plain getter and setter. Extending
 * DataSupport lets LitePal save and query instances as table rows, and Serializable lets a record
 * be passed whole between components.
 */
package com.ixdador.platform.view.newdialog.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GameGradeDBModel extends DataSupport implements Serializable {
    private String game_name;
    private int grade_type;
    private int game_id;
    /**
     * The three grade strings start empty rather than null, so a freshly built record that was
     * never filled returns a non-null string from each of these getters.
     */
    private String sup_grade_gson = "";
    private String initial_grade_gson = "";
    private String target_grade_gson = "";

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public int getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(int grade_type) {
        this.grade_type = grade_type;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getSup_grade_gson() {
        return sup_grade_gson;
    }

    public void setSup_grade_gson(String sup_grade_gson) {
        this.sup_grade_gson = sup_grade_gson;
    }

    public String getInitial_grade_gson() {
        return initial_grade_gson;
    }

    public void setInitial_grade_gson(String initial_grade_gson) {
        this.initial_grade_gson = initial_grade_gson;
    }

    public String getTarget_grade_gson() {
        return target_grade_gson;
    }

    public void setTarget_grade_gson(String target_grade_gson) {
        this.target_grade_gson = target_grade_gson;
    }

}
