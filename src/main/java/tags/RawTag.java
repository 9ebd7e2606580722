/*
 * Tag subclass that stores its string exactly as given.
 */
package tags;

public final class RawTag
  extends Tag
{
  public RawTag(String paramString)
  {
    super(paramString);
  }
}
