package com.example.zzproduct.data.module;

import lombok.Data;

/**
 * Body of a 400 answer of the token endpoint /zwx-auth/oauth/token, e.g.
 * {"code":400,"error_description":"用户名或密码错误"}.
 */
@Data
public class LoginErrorModule {
    public int code;
    public String msg;
    public String error;
    public String error_description;
}
