/*
 * Base for tags wrapping a non-null string. Equality needs the same concrete subclass and equal
 * text, so a PlainTag and a RawTag holding the same text are unequal.
 */
package tags;

import java.util.Objects;

import org.jsoup.helper.Validate;

public abstract class Tag
{
  public final String value;

  public Tag(String paramString)
  {
    Validate.notNull(paramString);
    this.value = paramString;
  }

  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if ((paramObject != null) && (getClass() == paramObject.getClass())) {
      return Objects.equals(this.value, ((Tag)paramObject).value);
    }
    return false;
  }

  public final int hashCode()
  {
    return this.value.hashCode();
  }

  public final String toString()
  {
    return this.value;
  }
}
