package c.c.b.b.h.a;

import android.view.View;

import java.util.Set;

import org.json.JSONObject;

public final class ms extends ja0 {

    public ms(is appComponent, sy adRequest, ua0 viewModule, k90 jsonModule, gs daggerComponent) {
        this.L0 = appComponent;
        this.b = viewModule;
        this.c_4 = jsonModule;
        this.d = jr1.a(new fv(L0.n2.V));
        this.e = new vy(adRequest);
        this.f = new m90(jsonModule);
        this.g = jr1.a(new na0(this.e, this.f));
        this.h = new p90(jsonModule, this.g);
        this.i = jr1.a(new n90(jsonModule, this.h));
        this.j = jr1.a(new gv(this.e, L0.n2.l, this.i, f90.a));
        this.k = jr1.a(new xu(L0.o, this.j));
        this.l = jr1.a(new ev(this.j, this.d, (sr1) h91.a));
        this.m = jr1.a(bv.a(this.d, this.k, L0.n2.d, this.l, L0.n2.h));
        this.n = jr1.a(new iv(this.m, (sr1) j91.a, this.i));
        this.o = jr1.a(new n00(L0.E, this.e, L0.n2.U));
        this.p = jr1.a(new c00(this.a, this.o));

        rr1 builder = pr1.a(1, 3);
        builder.b.add(is.f(L0));
        builder.b.add(is.e(L0));
        builder.b.add(this.n);
        builder.a.add(this.p);
        this.q = builder.a();
        this.r = jr1.a(new i20(this.q));
        this.s = new xy(adRequest);
        this.t = xa0.a(viewModule);

        this.u = jr1.a(su.a(L0.o, this.s, this.e, L0.d1, this.t, L0.n2.z));
        this.v = new pz(this.u, (sr1) j91.a);
        builder = pr1.a(2, 2);
        builder.a.add(is.i(L0));
        builder.b.add(is.h(L0));
        builder.b.add(is.g(L0));
        builder.a.add(this.v);
        this.w = builder.a();
        this.x = jr1.a(new r20(this.w));
        this.y = new qz(this.u, (sr1) j91.a);
        builder = pr1.a(3, 2);
        builder.a.add(is.m(L0));
        builder.a.add(is.l(L0));
        builder.b.add(is.k(L0));
        builder.b.add(is.j(L0));
        builder.a.add(this.y);
        this.z = builder.a();
        this.A = jr1.a(new i10(this.z));
        this.B = jr1.a(new dv(this.m, (sr1) j91.a, this.i));
        this.C = jr1.a(wh0.a(L0.o, L0.n2.R, L0.n2.S, this.s, this.e));
        this.D = jr1.a(new zz(this.C, (sr1) j91.a));
        this.E = jr1.a(ta0.a());
        this.F = va0.a(this.E, (sr1) j91.a);
        builder = pr1.a(1, 1);
        builder.b.add(is.n(L0));
        builder.a.add(this.F);
        this.G = builder.a();
        this.H = jr1.a(new m30(this.G, this.e));
        this.I = new yy(this.H, (sr1) j91.a);
        this.J = new sz(this.u, (sr1) j91.a);
        this.K = ab0.a(viewModule);
        this.L = jr1.a(new wb0(this.K, this.h));

        this.M = new s90(jsonModule, this.L);
        builder = pr1.a(6, 3);
        builder.a.add(is.r(L0));
        builder.a.add(is.q(L0));
        builder.b.add(is.p(L0));
        builder.b.add(is.o(L0));
        builder.b.add(this.B);
        builder.a.add(this.D);
        builder.a.add(this.I);
        builder.a.add(this.J);
        builder.a.add(this.M);
        this.N = builder.a();
        this.O = jr1.a(new a20(this.N));
        this.P = jr1.a(new q60(this.e, L0.d1));
        this.Q = new nz(this.P, (sr1) j91.a);
        builder = pr1.a(1, 1);
        builder.b.add(is.s(L0));
        builder.a.add(this.Q);
        this.R = builder.a();
        this.S = jr1.a(new p60(this.R));
        this.T = jr1.a(new b00(this.a, this.o));
        this.U = new rz(this.u, (sr1) j91.a);
        builder = pr1.a(6, 3);
        builder.a.add(is.z(L0));
        builder.a.add(is.y(L0));
        builder.a.add(is.x(L0));
        builder.b.add(is.w(L0));
        builder.b.add(is.v(L0));
        builder.b.add(is.u(L0));
        builder.a.add(is.t(L0));
        builder.a.add(this.T);
        builder.a.add(this.U);
        this.V = builder.a();
        this.W = jr1.a(new t20(this.V));
        this.X = jr1.a(new zy(this.x));
        this.Y = new xz(this.a, this.X);
        builder = pr1.a(1, 1);
        builder.b.add(is.A(L0));
        builder.a.add(this.Y);
        this.Z = builder.a();
        this.a0 = jr1.a(new h30(this.Z));
        builder = pr1.a(0, 1);
        builder.b.add(is.a(L0));
        this.b0 = builder.a();
        this.c0 = jr1.a(new c70(this.b0));
        this.d0 = jr1.a(new a00(this.C, (sr1) j91.a));
        builder = pr1.a(1, 0);
        builder.a.add(this.d0);
        this.e0 = builder.a();
        this.f0 = jr1.a(new e40(this.e0));
        builder = pr1.a(0, 1);
        builder.b.add(is.b(L0));
        this.g0 = builder.a();
        this.h0 = new t10(this.g0);
        this.i0 = jr1.a(new yz(this.C, (sr1) j91.a));
        builder = pr1.a(1, 0);
        builder.a.add(this.i0);
        this.j0 = builder.a();
        this.k0 = jr1.a(new w10(this.h0, this.j0, (sr1) j91.a));
        this.l0 = new uy(adRequest);
        this.m0 = new b10(this.e, this.l0);
        this.n0 = uz.a(this.s, this.e, this.r, this.W, is.c(L0), this.m0);


        this.o0 = new r90(jsonModule);
        this.p0 = jr1.a(new jb0(this.o0, L0.n2.h));
        this.q0 = jr1.a(new hv(this.m, (sr1) j91.a, this.i));
        builder = pr1.a(0, 2);
        builder.b.add(L0.j2);
        builder.b.add(this.q0);
        this.r0 = builder.a();
        this.s0 = jr1.a(new k60(L0.E, this.r0, this.e));

        this.t0 =
                jr1.a(
                        new l90(
                                L0.E,
                                L0.m0,
                                this.f,
                                this.o0,
                                this.K,
                                L0.n2.z,
                                this.O,
                                this.A,
                                this.e,
                                L0.n2.l,
                                L0.l,
                                this.m,
                                this.p0,
                                L0.n2.h,
                                this.s0,
                                L0.d1));
        this.u0 = new o90(jsonModule, this.t0);
        this.v0 = jr1.a(new t90(L0.n2.l, f90.a));
        this.w0 = jr1.a(new v90(this.v0, L0.n2.d, L0.E, L0.n2.h));
        this.x0 = new rb0(L0.t1, this.o0, this.w0, this.u0);
        this.y0 = x90.a(this.K);
        this.z0 = jr1.a(fa0.a(this.y0));
        this.A0 = ib0.a(is.d(L0), L0.l, this.h, this.K, this.x0, L0.n2.d, (sr1) j91.a, this.z0);
        // Delegate provider; its target is bound below, after the providers that depend on it exist.
        this.B0 = new hr1<>();
        this.C0 = jr1.a(vd0.a(this.l0, this.B0, this.K));
        this.D0 = jr1.a(td0.a(this.l0, this.B0, this.K));
        this.E0 = jr1.a(ce0.a(this.l0, this.B0, this.K));
        this.F0 = jr1.a(rd0.a(this.B0, this.K));
        this.G0 = jr1.a(ae0.a(L0.o, this.K, this.A0, this.B0));
        this.H0 = ya0.a(viewModule, L0.o, L0.l);
        hr1.a(this.B0,
                jr1.a(da0.a(this.n0, L0.n2.d, this.K, this.u0, this.A0, this.h, L0.m0, this.C0, this.D0, this.E0, this.F0, this.G0, this.H0, L0.n2.z, L0.n2.l, L0.o, this.z0, this.E)));
        this.I0 = jr1.a(new re0(this.A, this.x, L0.m2, this.a0, L0.e2));
        this.J0 = jr1.a(new q90(L0.E, this.e));
        this.K0 = jr1.a(new od0(L0.n2.d, this.w0, this.J0));

    }


    public final is L0;
    public final vz a = new vz();
    public final ua0 b;
    public final k90 c_4;

    public sr1<m8> d;
    public sr1<i61> e;
    public sr1<JSONObject> f;
    public sr1<la0> g;
    public sr1<ma0> h;
    public sr1<JSONObject> i;
    public sr1<w02> j;
    public sr1<yu> k;
    public sr1<ru> l;
    public sr1<av> m;
    public sr1<Set<j60<c20>>> n;
    public sr1 o;
    public sr1<j60<c20>> p;
    public sr1<Set<j60<c20>>> q;
    public sr1<b20> r;
    public sr1<u61> s;
    public sr1<View> t;
    public sr1<pu> u;
    public sr1<j60<h10>> v;
    public sr1<Set<j60<h10>>> w;
    public sr1<h20> x;
    public sr1<j60<t42>> y;
    public sr1<Set<j60<t42>>> z;
    public sr1<g10> A;
    public sr1<Set<j60<z10>>> B;
    public sr1<xh0> C;
    public sr1<j60<z10>> D;
    public sr1<mt0> E;
    public sr1<j60<l30>> F;
    public sr1<Set<j60<l30>>> G;
    public sr1<k30> H;
    public sr1<j60<z10>> I;
    public sr1<j60<z10>> J;
    public sr1<ha0> K;
    public sr1<tb0> L;
    public sr1<j60<z10>> M;
    public sr1<Set<j60<z10>>> N;
    public sr1<y10> O;
    public sr1<r60> P;
    public sr1<j60<o60>> Q;
    public sr1<Set<j60<o60>>> R;
    public sr1<n60> S;
    public sr1<j60<w20>> T;
    public sr1<j60<w20>> U;
    public sr1<Set<j60<w20>>> V;
    public sr1<s20> W;
    public sr1<wy> X;
    public sr1<j60<c.c.b.b.a.q.a.m>> Y;
    public sr1<Set<j60<c.c.b.b.a.q.a.m>>> Z;
    public sr1<e30> a0;
    public sr1<Set<j60<c.c.b.b.a.k.a_2>>> b0;
    public sr1<x60> c0;
    public sr1<j60<d40>> d0;
    public sr1<Set<j60<d40>>> e0;
    public sr1<z30> f0;
    public sr1<Set<j60<v10>>> g0;
    public sr1<s10> h0;
    public sr1<j60<l10>> i0;
    public sr1<Set<j60<l10>>> j0;
    public sr1<o10> k0;
    public sr1<String> l0;
    public sr1<c10> m0;
    public sr1<cy> n0;
    public sr1<ee0> o0;
    public sr1<hb0> p0;
    public sr1<Set<j60<a12>>> q0;
    public sr1<Set<j60<a12>>> r0;
    public sr1<i60> s0;

    public sr1<h90> t0;
    public sr1<qa0> u0;
    public sr1<w02> v0;
    public sr1<jv> w0;
    public sr1<mb0> x0;
    public sr1<u90> y0;
    public sr1<ca0> z0;
    public sr1<eb0> A0;

    public sr1<w90> B0;
    public sr1<wd0> C0;
    public sr1<ud0> D0;
    public sr1<zd0> E0;
    public sr1<qd0> F0;
    public sr1<yd0> G0;
    public sr1<eg> H0;

    public sr1<ne0> I0;
    public sr1<i60> J0;
    public sr1<hd0> K0;

    @Override
    public final g10 b() {
        return A.get();
    }

    @Override
    public final y10 c() {
        return O.get();
    }

    @Override
    public final ds0 d() {
        return new ds0(
                A.get(),
                O.get(),
                x.get(),
                W.get(),
                L0.e2.get(),
                a0.get(),
                c0.get(),
                f0.get(),
                k0.get());
    }

    @Override
    public final b20 a() {
        return r.get();
    }

    @Override
    public final w90 f() {
        return B0.get();
    }

    @Override
    public final wr0 e() {
        return new wr0(
                A.get(),
                O.get(),
                x.get(),
                W.get(),
                L0.e2.get(),
                a0.get(),
                c0.get(),
                f0.get(),
                k0.get());
    }
}
