package com.zenvitra.baselib.bean;

import java.util.List;

/**
 * 天气接口(tianqiapi)返回数据, 没有 {code, msg, data} 外层
 */
public class WeatherBean {

    private String city;
    private List<DataBean> data;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String day;             //日期
        private String wea;             //天气
        private String tem1;            //最高温
        private String tem2;            //最低温

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWea() {
            return wea;
        }

        public void setWea(String wea) {
            this.wea = wea;
        }

        public String getTem1() {
            return tem1;
        }

        public void setTem1(String tem1) {
            this.tem1 = tem1;
        }

        public String getTem2() {
            return tem2;
        }

        public void setTem2(String tem2) {
            this.tem2 = tem2;
        }
    }
}
