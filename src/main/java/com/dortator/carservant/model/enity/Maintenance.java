/*
 * Holds a maintenance package: id, name, price fields, a total price, and its material types, each
 * with a list of Materia options. An option counts as checked when its isdefault is 1. Two methods
 * walk the same nested lists in the same order: one builds a request parameter string and the
 * other collects the checked Materia objects.
 */
package com.dortator.carservant.model.enity;

import com.dortator.android.util.log.MyLog;

import java.io.Serializable;
import java.util.ArrayList;

public class Maintenance implements Serializable{
	private static final String TAG = "Maintenance";
	int amount;
	long packageid;
	String name;
	String saleprice;
	int discountamount;
	int payamount;
	/**
	 * totalPrice starts at 0 and changes only through setTotalPrice; nothing here computes it.
	 */
	float totalPrice = 0;
	ArrayList<MateriaType> materiaTypes = new ArrayList<MateriaType>();
	
	public float getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}
	public long getPackageid() {
		return packageid;
	}

	public void setPackageid(long id) {
		this.packageid = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}
	public ArrayList<MateriaType> getMateriaTypes() {
		return materiaTypes;
	}
	public void setMateriaTypes(ArrayList<MateriaType> materiaTypes) {
		this.materiaTypes = materiaTypes;
	}
	
	/**
	 * For each type, appends its packgeitemid, then ":" + pjid + "|" for every checked materia.
	 * For example, type 5 with checked 11 and 12 followed by type 6 with none gives "5:11|:12|6".
	 * An empty materiaTypes list gives "".
	 */
	public String getCheckedItemsParam(){
		String param = "";
		for(int i=0;i<materiaTypes.size();i++){
			MateriaType type = materiaTypes.get(i);
			param += type.getPackgeitemid();
			ArrayList<Materia> materias = type.getMaterias();
			for(int j=0;j<materias.size();j++){
				Materia m = materias.get(j);
				if(m.getIsdefault()==1){
					param += ":"+m.getPjid()+"|";
				}
			}
		}
		return param;
	}
	
	public ArrayList<Materia> getCheckedMateria(){
		ArrayList<Materia> materiasChecked = new ArrayList<Materia>();
		// These log calls are diagnostic only and do not affect the result.
		MyLog.d(TAG, "materia="+materiaTypes.size());
		for(int i=0;i<materiaTypes.size();i++){
			MateriaType type = materiaTypes.get(i);
			ArrayList<Materia> materias = type.getMaterias();
			MyLog.d(TAG, "materias="+materias.size());
			for(int j=0;j<materias.size();j++){
				Materia m = materias.get(j);
				MyLog.d(TAG, "materia="+m.toString());
				// Uses the same isdefault == 1 rule as getCheckedItemsParam, so both methods pick
				// the same materias in the same order.
				if(m.getIsdefault()==1){
					materiasChecked.add(m);
				}
			}
		}
		return materiasChecked;
	}
}
