/*
 * Prints "test" four times on each of eleven passes.
 */
package miveVik;

public class Test 
{
	public static void main(String[] args) 
	{
		for (int retryCount = 0; retryCount <= 10; retryCount ++)
		{
			int count = 0;
			try
			{
				int i = 0;
				// Only i from 0 to 3 prints, so each pass prints four lines and the run prints 44.
				for( i = 0; i <= 6; i++)
				{
					if (i <= 3)
					{
						System.out.println("test"); 
					}
				}
			}
			catch(Exception exp)
			{
				System.out.println("test1");
				System.out.println(count);

				if (retryCount > 4)
				{
					throw exp;
				}

				count++;
			}
		} 
	}
}
