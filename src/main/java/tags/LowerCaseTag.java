/*
 * Tag whose of factory lowercases the text with jsoup's Normalizer; the constructor stores its
 * argument unchanged.
 */
package tags;

import org.jsoup.internal.Normalizer;

public final class LowerCaseTag
  extends Tag
{
  public static LowerCaseTag of(String paramString)
  {
    return new LowerCaseTag(Normalizer.lowerCase(paramString));
  }
  
  public LowerCaseTag(String paramString)
  {
    super(paramString);
  }
}
