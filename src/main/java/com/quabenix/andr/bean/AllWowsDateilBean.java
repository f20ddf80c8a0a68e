/*
 * Bundles a product, a user, an int status and a BagHeadBean request, matching the keys in the
 * comment above the class. Object fields start null and status starts at 0 until the setters fill
 * them, and the getters hand back the stored references.
 */
package com.quabenix.andr.bean;

//{"product":{},"user":{},"status":,"request":{}}
public class AllWowsDateilBean {
    private WomsProductBean product;
    private WomsUser user;
    private int status;
    private BagHeadBean  request;
    public WomsProductBean getProduct() {
        return product;
    }
    public void setProduct(WomsProductBean product) {
        this.product = product;
    }
    public WomsUser getUser() {
        return user;
    }
    public void setUser(WomsUser user) {
        this.user = user;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public BagHeadBean getRequest() {
        return request;
    }
    public void setRequest(BagHeadBean request) {
        this.request = request;
    }


}
