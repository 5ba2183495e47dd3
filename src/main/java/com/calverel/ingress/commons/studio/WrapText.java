package com.calverel.ingress.commons.studio;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps text into lines of a given length, breaking at spaces.
 */
public class WrapText 
{
	
	public static void main(String[] args)
	{
		String[] wrappedText = wrapText("this is a long linet of text that needs to be wrapped",20);
		for (int i=0; i<wrappedText.length; i++)
		{
			System.out.println(wrappedText[i]);
		}
	}
	
	/**
	 * Breaks only after spaces, and each word keeps its trailing space. For example, "aa bb cc"
	 * with len 5 gives "aa " and "bb cc": "aa bb " would be 6 characters. A word longer than len
	 * stays whole and exceeds len.
	 */
	public static String[] wrapText(String text, int len)
	{
		
		String[] textCollection;
		
		// return empty array for null text
		if (text == null)
		{
			return new String[0];
		}
		
		// return text if len is zero or less
		if (len <= 0)
		{
			return new String[]{text};
		}
		
		// return text if less than length
		if (text.length() <= len)
		{
			return new String[]{text};
		}
		
		char[] chars = text.toCharArray();
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		StringBuffer word = new StringBuffer();
		
		for (int i = 0; i < chars.length; i++)
		{
			word.append(chars[i]);
			
			// A word is complete only when its trailing space is reached. The final word is
			// handled after the loop.
			if (chars[i] == ' ')
			{
				if (line.length() > 0 && (line.length() + word.length()) > len)
				{
					lines.add(line.toString());
					line.delete(0, line.length());
				}
				
				line.append(word);
				word.delete(0, word.length());
			}
		}
		
		// handle any extra chars in current word
        if (word.length() > 0) 
        {
            // The last word has no trailing space, so it is checked against len separately.
            if (line.length() > 0 && (line.length() + word.length()) > len) 
            {
                lines.add(line.toString());
                line.delete(0, line.length());
            }
            line.append(word);
        }

        // handle extra line
        if (line.length() > 0) 
        {
            lines.add(line.toString());
        }
		
		textCollection = new String[lines.size()];
		int i = 0;
		for (Enumeration e = lines.elements(); e.hasMoreElements(); i++) 
		{
			textCollection[i] = (String) e.nextElement();
		}
		
		return textCollection;
	}

}
