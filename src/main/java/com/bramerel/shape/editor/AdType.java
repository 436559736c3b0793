/*
 * Holds the reply of getadstype, filled by Gson: a success flag, a count and the category list
 * under "adstypedata", each entry a type ID, display name and order string. BackPressActivity
 * turns that list into one tab per category.
 */
package com.bramerel.shape.editor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdType {

    @SerializedName("success")
    private int success;

    /**
     * BackPressActivity sizes its arrays by count but fills them by list index, so count must be
     * at least the list length.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("adstypedata")
    private List<AdTypeData> data;

    public int getSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }

    public List<AdTypeData> getData() {
        return data;
    }

    public class AdTypeData
    {
        @SerializedName("TypeID")
        private String TypeID;

        @SerializedName("TypeName")
        private String TypeName;

        @SerializedName("TypeOrder")
        private String TypeOrder;

        public String getTypeID() {
            return TypeID;
        }

        public void setTypeID(String typeID) {
            TypeID = typeID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTypeOrder() {
            return TypeOrder;
        }

        public void setTypeOrder(String typeOrder) {
            TypeOrder = typeOrder;
        }
    }
}
