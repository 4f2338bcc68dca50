/*
 * Serializable payload that pairs a list of order product ids with a logistics name, a message
 * type and information strings, with Lombok @Data accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductSentModel implements Serializable{
  public List<String> salseOrderProductIds;
  public String logisticsName;
  public String messageType;
  public List<String> informations;
}
