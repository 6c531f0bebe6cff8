/*
 * Holds a city (Chinese and English names, first letter, restriction flag, id) together with a row
 * type. One list can then mix city entries with header rows that carry only headerName.
 */
package com.dortator.carservant.model.enity;

public class City {
   
    private String cnname;						//中文名
    private String enname;						//英文名
    private String fchar;						//首字母
    private int isrestriction;					//是否限购
    private int id;
    
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    /**
     * New instances are items by default; a header row needs type set to TYPE_HEADER and
     * headerName filled in.
     */
    private int type =TYPE_ITEM;
    private String headerName;
    
	public String getHeaderName() {
		return headerName;
	}
	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	/**
	 * These static accessors only return the TYPE_ITEM and TYPE_HEADER constants.
	 */
	public static int getTypeItem() {
		return TYPE_ITEM;
	}
	public static int getTypeHeader() {
		return TYPE_HEADER;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCnname() {
		return cnname;
	}
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}
	public String getEnname() {
		return enname;
	}
	public void setEnname(String enname) {
		this.enname = enname;
	}
	public String getFchar() {
		return fchar;
	}
	public void setFchar(String fchar) {
		this.fchar = fchar;
	}
	public int getIsrestriction() {
		return isrestriction;
	}
	public void setIsrestriction(int isrestriction) {
		this.isrestriction = isrestriction;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
