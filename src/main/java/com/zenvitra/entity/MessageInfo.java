/*
 * Message record of eight string fields, with a getter and setter for each: id, target account id,
 * title, body, type, URL, add date and read status.
 */
package com.zenvitra.entity;

public class MessageInfo {
        /**
         * Field names are capitalized and package-private. The setters assign them by bare name,
         * because the lowercased parameters do not shadow them.
         */
        String AddDate;
        String HasRead;
        String Msg;
        String MsgId;
        String MsgType;
        String TargetAccid;
        String Title;
        String Url;

        public String getMsgId() {
            return MsgId;
        }

        public void setMsgId(String msgId) {
            MsgId = msgId;
        }

        public String getTargetAccid() {
            return TargetAccid;
        }

        public void setTargetAccid(String targetAccid) {
            TargetAccid = targetAccid;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public String getMsgType() {
            return MsgType;
        }

        public void setMsgType(String msgType) {
            MsgType = msgType;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        /**
         * The add date and read status are kept as raw strings, so callers parse or compare them
         * themselves.
         */
        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }

        public String getHasRead() {
            return HasRead;
        }

        public void setHasRead(String hasRead) {
            HasRead = hasRead;
        }

}
