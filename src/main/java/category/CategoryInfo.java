/*
 * Its fields are public and mutable, so a category's totals can be updated in place.
 */
package category;

/**
 * One file category's totals on the downloads screen: how many files and their size in bytes.
 */
public class CategoryInfo {
    public int count;
    public long totalBytes;

    public CategoryInfo(int count, long totalBytes) {
        this.count = count;
        this.totalBytes = totalBytes;
    }
}
