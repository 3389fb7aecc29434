package com.pelvatix.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user-right parameter of the logged-in user, e.g. paramName "orderPriceMethod" with
 * paramValues "1". Rows belong to the user whose id is userID.
 */
@Entity
public class ParamBean {
    @Id(autoincrement = true)
    private Long id;
    /** UserBean.id of the owner */
    private Long userID;
    private String paramName;
    /** "1" means on */
    private String paramValues;

    public ParamBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValues() {
        return paramValues;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }
}
