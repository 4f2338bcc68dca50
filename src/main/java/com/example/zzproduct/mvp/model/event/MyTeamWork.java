/*
 * Carries an index and a total together, set through the constructor, with Lombok accessors.
 */
package com.example.zzproduct.mvp.model.event;

import lombok.Data;

@Data
public class MyTeamWork {

    public int index;
    public int total;

    public MyTeamWork(int index,int total) {
        this.index = index;
        this.total = total;
    }

}
