/*
 * One category entry pairing an int id with a display name.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class CategoryList implements Serializable{

    private static final long serialVersionUID= 1L;

    /**
     * id : 1
     * categoryName : 休闲娱乐
     */

    public int id;
    public String categoryName= "";

}
