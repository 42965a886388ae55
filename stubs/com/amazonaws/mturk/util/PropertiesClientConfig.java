// Stand-in for the Mechanical Turk SDK's client settings, read from mturk.properties.
package com.amazonaws.mturk.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesClientConfig extends Properties
{
	public PropertiesClientConfig(String file)
	{
		try (FileReader reader = new FileReader(file))
		{
			load(reader);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public String getServiceURL()
	{
		return getProperty("service_url");
	}
}
