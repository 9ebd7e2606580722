/*
 * Tag subclass that stores its string exactly as given.
 */
package tags;

public final class PlainTag
  extends Tag
{
  public PlainTag(String paramString)
  {
    super(paramString);
  }
}
