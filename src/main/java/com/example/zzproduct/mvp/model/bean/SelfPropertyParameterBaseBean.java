/*
 * Wraps a server reply whose data is a list of property parameters. Each parameter is mapped to
 * SelfPropertyParameterBean with its own option values, while code, success and msg carry the
 * outcome of the call.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class SelfPropertyParameterBaseBean {

    /**
     * code : 0
     * success : true
     * data : [{"id":"02c00fc8c6027460ba8768c801b404b3","name":"测试好哈哈","categoryId":"1","required":1,"custom":1,"propType":0,"optionType":1,"status":0,"serial":2,"search":0,"createTime":"2023-06-02 12:24:26","categoryName":"自营药品","propVals":[{"id":"3f36c6c9c70952f98848dc18d95a1c39","propId":"02c00fc8c6027460ba8768c801b404b3","name":"嘎嘎嘎","status":1}]},{"id":"4451fd5ed92aeac3c832b516971dd35c","name":"haha","categoryId":"1","required":0,"custom":1,"propType":0,"optionType":1,"status":0,"serial":1,"search":0,"createTime":"2023-06-02 12:24:13","categoryName":"自营药品","propVals":[{"id":"dce1930aef7170d8544a9b4b132af6f1","propId":"4451fd5ed92aeac3c832b516971dd35c","name":"咔咔咔","status":1}]}]
     * msg : 操作成功
     */

    public int code;
    public boolean success;
    /**
     * One element per entry of the reply's data array, in array order, each carrying its propVals
     * list.
     */
    public List<SelfPropertyParameterBean> data;
    public String msg;
}
