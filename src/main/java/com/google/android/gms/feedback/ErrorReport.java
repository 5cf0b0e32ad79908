/*
 * Holds the fields of one error report and flattens them into a Parcel through ParcelReader,
 * tagging each field with its own numeric id. The full constructor stores every argument in the
 * field of the same name. writeToParcel writes all 58 fields in declaration order under ids 2
 * through 59, between a header begun first and finished last. The no-argument constructor leaves
 * every field at its default except a, and instances are rebuilt from a parcel through the static
 * CREATOR.
 */
package com.google.android.gms.feedback;

import android.app.ApplicationErrorReport;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.ReflectedParcelable;

import java.util.List;

import unnamed.ErrorDeviceInfo;
import unnamed.ErrorReportCreator;
import unnamed.ErrorSystemInfo;
import unnamed.ErrorThreadDetail;
import unnamed.ParcelReader;
import unnamed.ParcelableBase;

public class ErrorReport extends ParcelableBase implements ReflectedParcelable {
  /**
   * Android looks up a public static field with exactly this name to rebuild instances from a
   * Parcel, so it must keep its name and modifiers.
   */
  public static final Parcelable.Creator<ErrorReport> CREATOR = new ErrorReportCreator();
  /**
   * Initialized here so that an instance built with the no-argument constructor writes a non-null
   * ApplicationErrorReport at id 2; the full constructor overwrites it with whatever it is given,
   * null included.
   */
  public ApplicationErrorReport a = new ApplicationErrorReport();
  public String b;
  public int c;
  public String d;
  public String e;
  public String f;
  public String g;
  public String h;
  public String i;
  public String j;
  public int k;
  public String l;
  public String m;
  public String n;
  public String o;
  public String p;
  public String[] q;
  public String[] r;
  public String[] s;
  public String t;
  public String u;
  public byte[] v;
  public int w;
  public int x;
  public int y;
  public int z;
  public String A;
  public String B;
  public String C;
  public Bundle D;
  public boolean E;
  public int F;
  public int G;
  public boolean H;
  public String I;
  public String J;
  public int K;
  public String L;
  public String M;
  public String N;
  public String O;
  public String P;
  /**
   * Still written at id 44 despite the deprecation, so every id from 2 to 59 stays in use.
   */
  @Deprecated
  public String Q;
  public String R;
  public BitmapTeleporter S;
  public String T;
  public ErrorThreadDetail[] U;
  public String[] V;
  public boolean W;
  public String X;
  public ErrorDeviceInfo Y;
  public ErrorSystemInfo Z;
  public String aa;
  public boolean ab;
  public Bundle ac;
  public List<RectF> ad;
  public boolean ae;
  public Bitmap af;

  /**
   * Writes each field under a fixed id from 2 to 59 in declaration order, so changing an id or
   * dropping a write changes the parcel layout. Null references are handed to the ParcelReader
   * writers as they are, and flags reaches only the writeParcelable and writeTypedArray calls.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // beginHeader returns a position that finishHeader needs at the end, so every field write has
    // to sit between these two calls.
    int position = ParcelReader.beginHeader(dest, 20293);
    ParcelReader.writeParcelable(dest, 2, a, flags);
    ParcelReader.writeString(dest, 3, b);
    ParcelReader.writeInt(dest, 4, c);
    ParcelReader.writeString(dest, 5, d);
    ParcelReader.writeString(dest, 6, e);
    ParcelReader.writeString(dest, 7, f);
    ParcelReader.writeString(dest, 8, g);
    ParcelReader.writeString(dest, 9, h);
    ParcelReader.writeString(dest, 10, i);
    ParcelReader.writeString(dest, 11, j);
    ParcelReader.writeInt(dest, 12, k);
    ParcelReader.writeString(dest, 13, l);
    ParcelReader.writeString(dest, 14, m);
    ParcelReader.writeString(dest, 15, n);
    ParcelReader.writeString(dest, 16, o);
    ParcelReader.writeString(dest, 17, p);
    ParcelReader.writeStringArray(dest, 18, q);
    ParcelReader.writeStringArray(dest, 19, r);
    ParcelReader.writeStringArray(dest, 20, s);
    ParcelReader.writeString(dest, 21, t);
    ParcelReader.writeString(dest, 22, u);
    ParcelReader.writeByteArray(dest, 23, v);
    ParcelReader.writeInt(dest, 24, w);
    ParcelReader.writeInt(dest, 25, x);
    ParcelReader.writeInt(dest, 26, y);
    ParcelReader.writeInt(dest, 27, z);
    ParcelReader.writeString(dest, 28, A);
    ParcelReader.writeString(dest, 29, B);
    ParcelReader.writeString(dest, 30, C);
    ParcelReader.writeBundle(dest, 31, D);
    ParcelReader.writeBoolean(dest, 32, E);
    ParcelReader.writeInt(dest, 33, F);
    ParcelReader.writeInt(dest, 34, G);
    ParcelReader.writeBoolean(dest, 35, H);
    ParcelReader.writeString(dest, 36, I);
    ParcelReader.writeString(dest, 37, J);
    ParcelReader.writeInt(dest, 38, K);
    ParcelReader.writeString(dest, 39, L);
    ParcelReader.writeString(dest, 40, M);
    ParcelReader.writeString(dest, 41, N);
    ParcelReader.writeString(dest, 42, O);
    ParcelReader.writeString(dest, 43, P);
    ParcelReader.writeString(dest, 44, Q);
    ParcelReader.writeString(dest, 45, R);
    ParcelReader.writeParcelable(dest, 46, S, flags);
    ParcelReader.writeString(dest, 47, T);
    ParcelReader.writeTypedArray(dest, 48, U, flags);
    ParcelReader.writeStringArray(dest, 49, V);
    ParcelReader.writeBoolean(dest, 50, W);
    ParcelReader.writeString(dest, 51, X);
    ParcelReader.writeParcelable(dest, 52, Y, flags);
    ParcelReader.writeParcelable(dest, 53, Z, flags);
    ParcelReader.writeString(dest, 54, aa);
    ParcelReader.writeBoolean(dest, 55, ab);
    ParcelReader.writeBundle(dest, 56, ac);
    // The RectF list is the only field written through writeTypedList, which takes no flags
    // argument.
    ParcelReader.writeTypedList(dest, 57, ad);
    ParcelReader.writeBoolean(dest, 58, ae);
    ParcelReader.writeParcelable(dest, 59, af, flags);
    ParcelReader.finishHeader(dest, position);
  }

  /**
   * Stores each argument in the field of the same name with no checks or copies, so the arrays,
   * both Bundles, the list and the Bitmap stay shared with the caller and later changes on either
   * side are seen by both. Passing null for a replaces the default ApplicationErrorReport.
   */
  public ErrorReport(ApplicationErrorReport a, String b, int c,
      String d, String e, String f, String g,
      String h, String i, String j, int k,
      String l, String m, String n, String o, String p,
      String[] q, String[] r, String[] s, String t,
      String u, byte[] v, int w, int x, int y, int z,
      String A, String B, String C, Bundle D, boolean E,
      int F, int G, boolean H, String I, String J,
      int K, String L, String M, String N,
      String O, String P, String Q, String R,
      BitmapTeleporter S, String T,
      ErrorThreadDetail[] U, String[] V, boolean W,
      String X, ErrorDeviceInfo Y, ErrorSystemInfo Z,
      String aa, boolean ab, Bundle ac,
      List<RectF> ad, boolean ae, Bitmap af) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
    this.K = K;
    this.L = L;
    this.M = M;
    this.N = N;
    this.O = O;
    this.P = P;
    this.Q = Q;
    this.R = R;
    this.S = S;
    this.T = T;
    this.U = U;
    this.V = V;
    this.W = W;
    this.X = X;
    this.Y = Y;
    this.Z = Z;
    this.aa = aa;
    this.ab = ab;
    this.ac = ac;
    this.ad = ad;
    this.ae = ae;
    this.af = af;
  }

  /**
   * Leaves numbers at 0, booleans false and references null, except a from its initializer; all
   * fields are public, so callers fill them directly.
   */
  public ErrorReport() {
  }
}
