/*
 * Holds two public, changeable strings, set through the constructor.
 */
package app.statussaver.ui;

public class StringPair
{
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
