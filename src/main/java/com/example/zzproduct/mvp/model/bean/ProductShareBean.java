/*
 * Serializable share content (title, description, image path, redirect URL and activity product
 * image), with Lombok @Data accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductShareBean implements Serializable {
  public String shareDescribe;
  public String shareTitle;
  public String imagePath;
  public String shareRedirectUrl;
  public String activityProductImg;
}
