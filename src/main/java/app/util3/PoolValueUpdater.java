package app.util3;

import ads_mobile_sdk.h1_2;
import ads_mobile_sdk.ku0;

import app.crypto.e3_2;

public final class PoolValueUpdater extends id.l_2 implements hd.l_2 {
   public final int kind;
   public final String value;

   public PoolValueUpdater(String value, int kind) {
      super(1);
      this.kind = kind;
      this.value = value;
   }

   /**
    * kind 0 delegates to rd.i.k0 with the value and the bounds; any other kind rebuilds the
    * manifest so that the value is its only pool entry.
    */
   @Override
   public final Object invoke(Object item) {
      switch (kind) {
         case 0: {
            od.c_2 bounds = (od.c_2) item;
            id.k_2.f(bounds, "it");
            return rd.i.k0(this.value, bounds);
         }
         default: {
            ku0 manifest = (h1_2) item;
            id.k_2.f(manifest, "manifest");
            e3_2 builder = (e3_2)manifest.n();
            id.k_2.e(builder.d(), "getPoolsMap(...)");
            builder.b$1();
            ((h1_2)builder.b_4).s().clear();
            String newValue = this.value;
            id.k_2.f(newValue, "value");
            builder.b$1();
            ((h1_2)builder.b_4).b(newValue);
            return (h1_2)builder.a();
         }
      }
   }
}
