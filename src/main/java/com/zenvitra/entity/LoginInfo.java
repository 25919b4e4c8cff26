package com.zenvitra.entity;

import java.io.Serializable;

/**
 * 师傅(用户)信息, 登录/用户信息接口返回
 */
public class LoginInfo implements Serializable {

    private String id;                      //师傅id
    private String name;                    //姓名
    private String telephone;               //手机号
    private String password;                //密码(明文, 提交前由presenter加密)
    private String code;                    //短信验证码
    private String token;                   //登录token
    private String realName;                //真实姓名
    private String sex;                     //性别 2女 3男
    private String birthYear;               //出生年份
    private String height;                  //身高
    private String weight;                  //体重
    private String idNumber;                //身份证号
    private String nativePlace;             //籍贯
    private String address;                 //住址
    private String latitude;                //住址纬度
    private String longitude;               //住址经度
    private String cityCode;                //城市编码
    private String allAddress;              //单位地址
    private double allLatitude;             //单位纬度
    private double allLongitude;            //单位经度
    private int approvalStatus;             //审核状态 0未完善 1已通过 2审核中
    private int isIdentity;                 //身份认证 0未认证 1审核中 2已认证 3驳回
    private int isExcellent;                //是否可抢优质单 1是
    private int isWorkCard;                 //是否有工牌 1是
    private int isToolkit;                  //是否有工具包 1是
    private int isWorkClothes;              //是否有工服 1是
    private int workerOrderNum;             //完成单量
    private int isMute;                     //免打扰 1是
    private boolean showArrivalPrice;       //是否显示到手价
    private int wxAuth;                     //是否绑定微信 1是
    private int marginLevel;                //保证金等级
    private String ascription;              //归属(推送tag)
    private String hxUserName;              //环信账号
    private String hxPassword;              //环信密码
    private String headImage;               //头像

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAllAddress() {
        return allAddress;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public double getAllLatitude() {
        return allLatitude;
    }

    public void setAllLatitude(double allLatitude) {
        this.allLatitude = allLatitude;
    }

    public double getAllLongitude() {
        return allLongitude;
    }

    public void setAllLongitude(double allLongitude) {
        this.allLongitude = allLongitude;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public int getIsIdentity() {
        return isIdentity;
    }

    public void setIsIdentity(int isIdentity) {
        this.isIdentity = isIdentity;
    }

    public int getIsExcellent() {
        return isExcellent;
    }

    public void setIsExcellent(int isExcellent) {
        this.isExcellent = isExcellent;
    }

    public int getIsWorkCard() {
        return isWorkCard;
    }

    public void setIsWorkCard(int isWorkCard) {
        this.isWorkCard = isWorkCard;
    }

    public int getIsToolkit() {
        return isToolkit;
    }

    public void setIsToolkit(int isToolkit) {
        this.isToolkit = isToolkit;
    }

    public int getIsWorkClothes() {
        return isWorkClothes;
    }

    public void setIsWorkClothes(int isWorkClothes) {
        this.isWorkClothes = isWorkClothes;
    }

    public int getWorkerOrderNum() {
        return workerOrderNum;
    }

    public void setWorkerOrderNum(int workerOrderNum) {
        this.workerOrderNum = workerOrderNum;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public boolean isShowArrivalPrice() {
        return showArrivalPrice;
    }

    public void setShowArrivalPrice(boolean showArrivalPrice) {
        this.showArrivalPrice = showArrivalPrice;
    }

    public int getWxAuth() {
        return wxAuth;
    }

    public void setWxAuth(int wxAuth) {
        this.wxAuth = wxAuth;
    }

    public int getMarginLevel() {
        return marginLevel;
    }

    public void setMarginLevel(int marginLevel) {
        this.marginLevel = marginLevel;
    }

    public String getAscription() {
        return ascription;
    }

    public void setAscription(String ascription) {
        this.ascription = ascription;
    }

    public String getHxUserName() {
        return hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSexStr() {
        // 3 = 男, 2 = 女
        if ("3".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        } else {
            return "";
        }
    }

    public boolean isWorkCard() {
        return isWorkCard == 1;
    }

    public boolean isToolkit() {
        return isToolkit == 1;
    }

    public boolean isWorkClothes() {
        return isWorkClothes == 1;
    }

    public boolean isBindWx() {
        return wxAuth == 1;
    }
}
