/*
 * Holds the integer type that selects notification channel, notification id and target screen.
 */
package com.zenvitra.jpush;

import java.io.Serializable;

public class PushExtraBean implements Serializable {

    public int type;

    public PushExtraBean() {
    }

    public PushExtraBean(int type) {
        this.type = type;
    }

}
