package app.util3;

/**
 * Parses a decimal string without throwing: any empty input, lone sign, non-digit or overflow
 * yields null instead of an exception.
 */
public abstract class NumberParser {
   public static Integer parseInteger(String text) {
      kotlin.text.CharsKt.checkRadix(10);
      int length = text.length();
      if (length == 0) {
         return null;
      } else {
         int start = 0;
         char first = text.charAt(0);
         // Lower bound for positive results is -MAX_VALUE, so that negating the accumulated value
         // at the end cannot overflow.
         int limit = -2147483647;
         byte negative = 0;
         // Only characters below '0' are checked as possible signs; any other non-digit is
         // rejected later by Character.digit.
         if (kotlin.jvm.internal.Intrinsics.compare(first, 48) < 0) {
            start = 1;
            if (length == 1) {
               return null;
            }

            if (first != '+') {
               if (first != '-') {
                  return null;
               }

               // A leading minus widens the bound to MIN_VALUE, so "-2147483648" parses but
               // "2147483648" returns null.
               limit = Integer.MIN_VALUE;
               negative = 1;
            }
         }

         // Precomputed MIN_VALUE / 10; it is only replaced by limit / 10 once the accumulated
         // value first drops below it.
         int limitBeforeMultiply = -59652323;
         int result = 0;

         // The value is accumulated as a negative number so that MIN_VALUE fits.
         Integer boxed;
         for(int index = start; index < length; ++index) {
            int digit = Character.digit((int)text.charAt(index), 10);
            if (digit < 0) {
               return null;
            }

            if (result < limitBeforeMultiply) {
               // Once refined to limit / 10, falling below it again means the next multiply by 10
               // would pass the bound.
               if (limitBeforeMultiply != -59652323) {
                  return null;
               }

               limitBeforeMultiply = limit / 10;
               if (result < limitBeforeMultiply) {
                  return null;
               }
            }

            int scaled = result * 10;
            // Checks that subtracting the digit stays within the bound; e.g. "2147483648" reaches
            // scaled -2147483640 with digit 8 and fails against -2147483647 + 8.
            if (scaled < limit + digit) {
               return null;
            }

            result = scaled - digit;
         }

         if (negative != 0) {
            boxed = result;
         } else {
            boxed = -result;
         }

         return boxed;
      }
   }

   /**
    * Same algorithm as parseInteger with long bounds: "-9223372036854775808" parses, while the
    * same digits without a sign return null.
    */
   public static Long parseLong(String text) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "<this>");
      kotlin.text.CharsKt.checkRadix(10);
      int length = text.length();
      if (length == 0) {
         return null;
      } else {
         int index = 0;
         char first = text.charAt(0);
         long limit = -9223372036854775807L;
         int negative = 0;
         if (kotlin.jvm.internal.Intrinsics.compare(first, 48) < 0) {
            if (length == 1) {
               return null;
            }

            if (first != '+') {
               if (first != '-') {
                  return null;
               }

               limit = Long.MIN_VALUE;
               negative = 1;
            }
            index = 1;
         }

         // Precomputed Long.MIN_VALUE / 10, which limit / 10 replaces once the accumulated value
         // first drops below it.
         long limitBeforeMultiply = -256204778801521550L;
         long result = 0L;

         Long boxed;
         for(long bound = limit; index < length; ++index) {
            int digit = Character.digit((int)text.charAt(index), 10);
            if (digit < 0) {
               return null;
            }

            if (result < limitBeforeMultiply) {
               if (limitBeforeMultiply != -256204778801521550L) {
                  return null;
               }

               limitBeforeMultiply = bound / 10L;
               if (result < limitBeforeMultiply) {
                  return null;
               }
            }

            long scaled = result * 10L;
            long digitValue = (long)digit;
            if (scaled < bound + digitValue) {
               return null;
            }

            result = scaled - digitValue;
         }

         if (negative != 0) {
            boxed = result;
         } else {
            boxed = -result;
         }

         return boxed;
      }
   }
}
