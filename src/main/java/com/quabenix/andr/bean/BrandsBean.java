/*
 * Holds twenty-six lists of CategoryOptSub in fields named A to Z, with no I, plus one named
 * Number; these match the lettered keys in the sample above. Every list starts as an empty
 * ArrayList, so a getter returns a non-null list until a setter stores null. Setters keep the
 * reference they are given rather than copying it.
 */
package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "Range": [{"B":{},{}..."A":{},{}},{"N":{}...},{"C":{...}}],
 */
public class BrandsBean {
    /**
     * Each getter returns the stored list itself, so adding to or clearing the list that getA
     * returns changes this bean directly. The same applies to every field below.
     */
    private List<CategoryOptSub> A = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> B = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> C = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> D = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> E = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> F = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> G = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> H = new ArrayList<CategoryOptSub>();
    /**
     * The declarations go from H straight to J, so there is no list and no accessor for I.
     */
    private List<CategoryOptSub> J = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> K = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> L = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> M = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> N = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Number = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> O = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> P = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Q = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> R = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> S = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> T = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> U = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> V = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> W = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> X = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Y = new ArrayList<CategoryOptSub>();
    private List<CategoryOptSub> Z = new ArrayList<CategoryOptSub>();

    public List<CategoryOptSub> getA() {
        return A;
    }

    /**
     * A setter given null makes the matching getter return null from then on, replacing the
     * empty-list default from the field initialiser.
     */
    public void setA(List<CategoryOptSub> a) {
        A = a;
    }

    public List<CategoryOptSub> getB() {
        return B;
    }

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

    public List<CategoryOptSub> getE() {
        return E;
    }

    public void setE(List<CategoryOptSub> e) {
        E = e;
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

    public List<CategoryOptSub> getL() {
        return L;
    }

    public void setL(List<CategoryOptSub> l) {
        L = l;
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

    public List<CategoryOptSub> getNumber() {
        return Number;
    }

    /**
     * Inside this class, the simple name Number in an expression such as the assignment below
     * means this field, not java.lang.Number. The type is still found where a type name is
     * expected, as in the field's declared type.
     */
    public void setNumber(List<CategoryOptSub> number) {
        Number = number;
    }

    public List<CategoryOptSub> getO() {
        return O;
    }

    public void setO(List<CategoryOptSub> o) {
        O = o;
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

    public List<CategoryOptSub> getU() {
        return U;
    }

    public void setU(List<CategoryOptSub> u) {
        U = u;
    }

    public List<CategoryOptSub> getV() {
        return V;
    }

    public void setV(List<CategoryOptSub> v) {
        V = v;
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

    public void setZ(List<CategoryOptSub> z) {
        // Passing the same list to two setters, for example setY and setZ, makes both getters
        // return that one list. A change made through either getter then shows in both.
        Z = z;
    }

}
