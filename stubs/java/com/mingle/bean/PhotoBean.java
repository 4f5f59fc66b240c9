// Stand-in for the mingle photo library's PhotoBean: one picture of a gallery. Called members only.
package com.mingle.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {
    public String title;
    /** The picture shown in the gallery. */
    public String imgUrl;
    /** The full-size picture. */
    public String originUrl;
}
