/*
 * One city entry: a long id and a city name.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class CityList implements Serializable{

    private static final long serialVersionUID= 1L;

    public long id;
    public String cityName= "";
}
