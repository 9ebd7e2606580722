package app.util3;

import ads_mobile_sdk.h1_2;
import ads_mobile_sdk.ku0;

import app.crypto.e3_2;

public final class PoolValueUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final String value;

   public PoolValueUpdater(String value, int kind) {
      super(1);
      this.kind = kind;
      this.value = value;
   }

   /**
    * kind 0 delegates to StringsKt.substring with the value and the bounds; any other kind rebuilds the
    * manifest so that the value is its only pool entry.
    */
   @Override
   public final Object invoke(Object item) {
      switch (kind) {
         case 0: {
            kotlin.ranges.IntRange bounds = (kotlin.ranges.IntRange) item;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bounds, "it");
            return kotlin.text.StringsKt.substring(this.value, bounds);
         }
         default: {
            ku0 manifest = (h1_2) item;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manifest, "manifest");
            e3_2 builder = (e3_2)manifest.n();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(builder.d(), "getPoolsMap(...)");
            builder.b$1();
            ((h1_2)builder.b_4).s().clear();
            String newValue = this.value;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newValue, "value");
            builder.b$1();
            ((h1_2)builder.b_4).b(newValue);
            return (h1_2)builder.a();
         }
      }
   }
}
