package com.pelnevo.service.model;

import java.io.Serializable;

public class Data_________________ implements Serializable{

    private static final long serialVersionUID= 1L;
}
