import java.util.ArrayList;

public class Preprocessing
{

	/**
	 * Splits identifiers on camelCase boundaries, "_", "-", " ", "/" and "\"; null input returns
	 * null.
	 */
	public static ArrayList<String> tokenize(String text, boolean lowercase)
	{
		if(text==null) return null;
		
		ArrayList<String> strings = new ArrayList<String>();

		String current = "";
		// 'x' is a lowercase placeholder, so an uppercase first character still starts a token.
		Character prevC = 'x';

		for (Character c : text.toCharArray())
		{
			if ((
					Character.isLowerCase(prevC) && Character.isUpperCase(c) || 
					c == '_' || // underscore 
					c == '-' || // hyphen
					c == ' ' || // whitespace
					c == '/' || // forward slash
					c == '\\')) // backward slash
			{
				// save the current token
				current = current.trim();
				if (current.length() > 0)
				{
					if (lowercase)
						strings.add(current.toLowerCase());
					else
						strings.add(current);
				}

				// reset the token placeholder
				current = "";
			}
			// Separators are dropped, but a space is kept and then trimmed away; a space also
			// becomes prevC.
			if (c != '_' && c != '-' && c != '/' && c != '\\')
			{
				// continue building the current token and get the next character
				current += c;
				prevC = c;
			}
		}

		// at the end
		// save the current token
		current = current.trim();
		if (current.length() > 0)
		{
			if (lowercase)
				strings.add(current.toLowerCase());
			else
				strings.add(current);
		}

		return strings;
	}

	/**
	 * Joins the tokens with single spaces, e.g. "hasAuthor_Name" gives "has author name"; null
	 * text throws here.
	 */
	public static String stringTokenize(String text, boolean lowercase)
	{
		String result = "";
		ArrayList<String> tokens = tokenize(text, lowercase);
		for (String tok : tokens)
		{
			result += tok + " ";
		}
		
		return result.trim();
	}
}
