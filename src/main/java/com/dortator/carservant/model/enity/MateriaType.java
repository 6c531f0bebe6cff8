/*
 * Groups the parts offered for one maintenance package item, with the item's id and name, and
 * yields the price of its default part.
 */
package com.dortator.carservant.model.enity;

import java.io.Serializable;
import java.util.ArrayList;

public class MateriaType implements Serializable{
    /**
     * Gson fills these two fields by their own names, while the accessors use different names.
     */
    long packageitemid;
    String packageitemname;

    ArrayList<Materia> materias = new ArrayList<Materia>();

    public long getPackgeitemid() {
        return packageitemid;
    }

    public void setPackgeitemid(long packgeitemid) {
        this.packageitemid = packgeitemid;
    }

    public String getName() {
        return packageitemname;
    }

    public void setName(String name) {
        this.packageitemname = name;
    }

    public ArrayList<Materia> getMaterias() {
        return materias;
    }

    public void setMaterias(ArrayList<Materia> materias) {
        this.materias = materias;
    }

    /**
     * Returns the sale price of the first part whose isdefault is 1, or 0 when no part is marked
     * or the list is empty.
     */
    public float getMateriaPrice(){
        for (int i = 0; i < materias.size(); i++) {
            if(materias.get(i).getIsdefault() == 1)return materias.get(i).getSaleprice();
        }
        return 0f;
    }

}
