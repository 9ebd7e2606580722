/*
 * Tag whose of factory lowercases the name with jsoup's Normalizer; the constructor stores its
 * argument unchanged.
 */
package tags;

import org.jsoup.internal.Normalizer;

public final class LowerCaseNameTag
  extends Tag
{
  public static LowerCaseNameTag of(String paramString)
  {
    return new LowerCaseNameTag(Normalizer.lowerCase(paramString));
  }
  
  public LowerCaseNameTag(String paramString)
  {
    super(paramString);
  }
}
