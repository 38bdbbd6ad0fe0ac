package app.spider;

/**
 * A candidate book name and where it stands in the page title; the earliest wins.
 */
public class Book implements Comparable<Book> {
    public final String bookName;
    public final int pos;

    public Book(String bookName, int pos) {
        this.bookName = bookName;
        this.pos = pos;
    }

    @Override
    public int compareTo(Book other) {
        return Integer.compare(pos, other.pos);
    }
}
