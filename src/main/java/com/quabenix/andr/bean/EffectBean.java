/*
 * Holds nineteen lists of CategoryOptSub in fields named by single letters, matching the lettered
 * keys in the comment above the class, with a getter and setter for each. Each list starts as an
 * empty ArrayList, and the setters store the caller's reference without copying it.
 */
package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "Range": [{"B":{},{}..."A":{},{}},{"N":{}...},{"C":{...}}],
 */
public class EffectBean {

    /**
     * Compared with BrandsBean, this class has no field for A, E, I, L, O, U or V and none named
     * Number, so its first list is B.
     */
    private List<CategoryOptSub> B = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> C = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> D = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> F = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> G = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> H = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> J = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> K = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> M = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> N = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> P = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Q = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> R = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> S = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> T = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> W = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> X = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Y = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Z = new ArrayList<CategoryOptSub>();

    /**
     * The getter hands out the live list, so entries a caller adds stay in this bean. The same
     * holds for each field below.
     */
    public List<CategoryOptSub> getB() {
        return B;
    }

    /**
     * Passing null replaces the empty default, after which getB returns null.
     */
    public void setB(List<CategoryOptSub> b) {
        B = b;
    }

    public List<CategoryOptSub> getC() {
        return C;
    }

    public void setC(List<CategoryOptSub> c) {
        C = c;
    }

    public List<CategoryOptSub> getD() {
        return D;
    }

    public void setD(List<CategoryOptSub> d) {
        D = d;
    }

    public List<CategoryOptSub> getF() {
        return F;
    }

    public void setF(List<CategoryOptSub> f) {
        F = f;
    }

    public List<CategoryOptSub> getG() {
        return G;
    }

    public void setG(List<CategoryOptSub> g) {
        G = g;
    }

    public List<CategoryOptSub> getH() {
        return H;
    }

    public void setH(List<CategoryOptSub> h) {
        H = h;
    }

    public List<CategoryOptSub> getJ() {
        return J;
    }

    public void setJ(List<CategoryOptSub> j) {
        J = j;
    }

    public List<CategoryOptSub> getK() {
        return K;
    }

    public void setK(List<CategoryOptSub> k) {
        K = k;
    }

    public List<CategoryOptSub> getM() {
        return M;
    }

    public void setM(List<CategoryOptSub> m) {
        M = m;
    }

    public List<CategoryOptSub> getN() {
        return N;
    }

    public void setN(List<CategoryOptSub> n) {
        N = n;
    }

    public List<CategoryOptSub> getP() {
        return P;
    }

    public void setP(List<CategoryOptSub> p) {
        P = p;
    }

    public List<CategoryOptSub> getQ() {
        return Q;
    }

    public void setQ(List<CategoryOptSub> q) {
        Q = q;
    }

    public List<CategoryOptSub> getR() {
        return R;
    }

    public void setR(List<CategoryOptSub> r) {
        R = r;
    }

    public List<CategoryOptSub> getS() {
        return S;
    }

    public void setS(List<CategoryOptSub> s) {
        S = s;
    }

    public List<CategoryOptSub> getT() {
        return T;
    }

    public void setT(List<CategoryOptSub> t) {
        T = t;
    }

    public List<CategoryOptSub> getW() {
        return W;
    }

    public void setW(List<CategoryOptSub> w) {
        W = w;
    }

    public List<CategoryOptSub> getX() {
        return X;
    }

    public void setX(List<CategoryOptSub> x) {
        X = x;
    }

    public List<CategoryOptSub> getY() {
        return Y;
    }

    public void setY(List<CategoryOptSub> y) {
        Y = y;
    }

    public List<CategoryOptSub> getZ() {
        return Z;
    }

    /**
     * Each setter works alone, so filling only some fields leaves the rest as their initial empty
     * lists.
     */
    public void setZ(List<CategoryOptSub> z) {
        Z = z;
    }

}
