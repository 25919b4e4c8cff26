/*
 * Carries six string fields describing a person: phone, department id and name, employee id, real
 * name and user name. The class is Parcelable so instances can travel in Android Parcels.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same order
 * into a fresh instance. Both sides must change together, because Parcel values are read by
 * position and any mismatch shifts every later field.
 */
package com.zenvitra.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** 人员信息
 */
public class PersonInfo implements Parcelable{
    String Cellphone ;
    String DeptId ;
    String DeptName ;
    String EmployeeId ;
    String RealName ;
    String UserName ;

    public PersonInfo() {
        super();
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Cellphone);
        parcel.writeString(DeptId);
        parcel.writeString(DeptName);
        parcel.writeString(EmployeeId);
        parcel.writeString(RealName);
        parcel.writeString(UserName);
    }

    /**
     * Android looks this static field up by the exact name CREATOR when it rebuilds instances from
     * a Parcel.
     */
    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>(){

        @Override
        public PersonInfo createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and assigns the fields directly, in the same
            // order writeToParcel wrote them.
            PersonInfo mPersonInfo = new PersonInfo();
            mPersonInfo.Cellphone = source.readString();
            mPersonInfo.DeptId = source.readString();
            mPersonInfo.DeptName = source.readString();
            mPersonInfo.EmployeeId = source.readString();
            mPersonInfo.RealName = source.readString();
            mPersonInfo.UserName = source.readString();
            return mPersonInfo;
        }

        @Override
        public PersonInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel then fills when it
            // reads arrays of this type.
            return new PersonInfo[size];
        }
    };
}
