/*
 * Maps rows of the xUtils table ReadHistory, one per digest; @Unique on the digest column stops
 * the same digest from being stored twice.
 */
package com.garretro.portfolio.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

@Table(name = "ReadHistory")
public class ReadHistory extends DBEntityBase {
    /**
     * Names the digest column once, so queries can refer to it without repeating the string.
     */
    public static final String COLUM_DIGEST = "digest";

    @Column(column = COLUM_DIGEST)
    @Unique
    private String digest;

    int id;

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }
}
