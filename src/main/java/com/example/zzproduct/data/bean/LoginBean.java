/*
 * Holds a login result: token, expiry and scope fields plus user, role, tenant and account
 * details, with getters, setters, equals, hashCode and toString generated by Lombok's @Data.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class LoginBean {

    public String access_token;
    public String token_type;
    public String refresh_token;
    /**
     * Boxed, so it stays null when unset, while has_vip defaults to 0.
     */
    public Long expires_in;
    public String scope;
    public String sys_account_user_id;
    public String role_name;
    public String license;
    public String user_id;
    public String role_id;
    public String user_name;
    public String nick_name;
    public String real_name;
    public String avatar;
    public String dept_id;
    public String client_id;
    public String user_type;
    public String is_sub_account;
    public String account;
    public String tenant_code;
    public String jti;
    public int has_vip;
}
