/*
 * Map built on a chained hash table whose capacity is a power of two, starting at 16 with load
 * factor 0.75. Hashing and key equality come from an ItemOrder rather than from the keys' own
 * methods. put, get, remove and containsKey each mask a null key to a private sentinel, mix the
 * ItemOrder rank in hash, and pick a bucket with indexFor. The table doubles once size passes the
 * threshold, modCount counts structural changes, and the key and value views are created lazily
 * and then cached.
 */
package talvatra;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SimpleHashMap implements Map
{
	/**
	 * A null key is stored as this object so every entry in the table has a non-null key, and
	 * unmaskNull converts it back.
	 */
	private static final Object NULL_KEY = new Object();
	private final float loadFactor;
	private final ItemOrder hasher;
	HashEntry[] table;
	int size;
	private int threshold;
	volatile int modCount;
	private volatile Set keySetView;
	private volatile Collection valuesView;

	public static Map newIdentityMap()
	{
		return new SimpleHashMap( ItemOrder.DEFAULT );
	}

	public static Map newHashMap()
	{
		return new SimpleHashMap( ItemOrder.ALTERNATE );
	}

	public SimpleHashMap()
	{
		this( ItemOrder.ALTERNATE );
	}

	public SimpleHashMap( final @NotNull ItemOrder hasher )
	{
		this.hasher = hasher;

		loadFactor = 0.75F;
		// 16 × 0.75 gives a threshold of 12, so the 13th new key triggers the first resize, to 32
		// buckets with a threshold of 24.
		threshold = (int)(16 * loadFactor);
		table = new HashEntry[16];
	}

	public Object put( final Object key, final Object value )
	{
		final Object k = maskNull( key );
		final int hash = hash( k, hasher );
		final int i = indexFor( hash, table.length );

		for ( HashEntry e = table[i]; e != null; e = e.next )
		{
			// Replacing the value of an existing key changes neither size nor modCount.
			if ( e.hash == hash && keysEqual( k, e.key ) )
			{
				final Object oldValue = e.value;
				e.value = value;
				return oldValue;
			}
		}

		modCount++;
		// New entries are prepended to the bucket chain.
		table[i] = new HashEntry( hash, k, value, table[i] );
		size++;
		if ( size > threshold )
			resize( 2 * table.length );
		return null;
	}

	public void putAll( final Map map2 )
	{
		final int numKeysToBeAdded = map2.size();
		if ( numKeysToBeAdded == 0 )
			return;

		if ( numKeysToBeAdded > threshold )
		{
			// Presizing once keeps the put loop below from resizing repeatedly. For example, 100
			// incoming keys against a threshold of 12 give a target of (int)(100 / 0.75 + 1) =
			// 134, so capacity doubles from 16 up to 256.
			int targetCapacity = (int)(numKeysToBeAdded / loadFactor + 1);

			if ( targetCapacity > 1 << 30 )
				targetCapacity = 1 << 30;

			int newCapacity = table.length;
			while ( newCapacity < targetCapacity )
				newCapacity <<= 1;
			if ( newCapacity > table.length )
				resize( newCapacity );
		}

		for ( final Iterator it = map2.entrySet().iterator(); it.hasNext(); )
		{
			final Map.Entry e = (Map.Entry)it.next();
			put( e.getKey(), e.getValue() );
		}
	}

	private void resize( final int newCapacity )
	{
		// At the maximum capacity the table stops growing, and the threshold is raised so that put
		// never asks to grow again.
		if ( table.length == 1 << 30 )
		{
			threshold = Integer.MAX_VALUE;
			return;
		}

		final HashEntry[] newTable = new HashEntry[newCapacity];
		transfer( table, newTable );
		table = newTable;
		threshold = (int)(newCapacity * loadFactor);
	}

	private static void transfer( final HashEntry[] src, final HashEntry[] dest )
	{
		final int newCapacity = dest.length;
		for ( int j = 0; j < src.length; j++ )
		{
			HashEntry e = src[j];
			if ( e != null )
			{
				src[j] = null;
				// Entries are relinked rather than copied, and each chain ends up reversed in its
				// new bucket.
				do
				{
					final HashEntry next = e.next;
					final int i = indexFor( e.hash, newCapacity );
					e.next = dest[i];
					dest[i] = e;
					e = next;
				}
				while ( e != null );
			}
		}
	}

	public Object remove( final Object key )
	{
		final HashEntry e = removeEntry( key );
		return e != null ? e.value : null;
	}

	// unlinks the entry for the key from its bucket and returns it
	private HashEntry removeEntry( final Object key )
	{
		final Object k = maskNull( key );
		final int hash = hash( k, hasher );
		final int i = indexFor( hash, table.length );
		HashEntry prev = table[i];
		HashEntry e = prev;

		while ( e != null )
		{
			final HashEntry next = e.next;

			if ( e.hash == hash && keysEqual( k, e.key ) )
			{
				modCount++;
				size--;

				// prev still equals e only when the match is at the head of the bucket.
				if ( prev == e )
					table[i] = next;
				else
					prev.next = next;

				return e;
			}
			prev = e;
			e = next;
		}

		return e;
	}

	public void clear()
	{
		modCount++;
		for ( int i = 0; i < table.length; i++ )
			table[i] = null;

		size = 0;
	}

	public int size()
	{
		return size;
	}

	public boolean isEmpty()
	{
		return size == 0;
	}

	public Object get( final Object key )
	{
		final HashEntry e = getEntry( key );
		return e != null ? e.value : null;
	}

	public boolean containsKey( final Object key )
	{
		return getEntry( key ) != null;
	}

	public boolean containsValue( final Object value )
	{
		if ( value != null )
		{
			final HashEntry[] tab = table;
			for ( int i = 0; i < tab.length; i++ )
			{
				for ( HashEntry e = tab[i]; e != null; e = e.next )
				{
					if ( value.equals( e.value ) )
						return true;
				}
			}
			return false;
		}

		// Null values are matched by identity in a separate pass, because value.equals cannot be
		// called on null.
		final HashEntry[] tab = table;
		for ( int i = 0; i < tab.length; i++ )
		{
			for ( HashEntry e = tab[i]; e != null; e = e.next )
			{
				if ( e.value == null )
					return true;
			}
		}
		return false;
	}

	public Set keySet()
	{
		if ( keySetView == null )
			keySetView = new KeySetView( this );

		return keySetView;
	}

	public Set entrySet()
	{
		throw new UnsupportedOperationException();
	}

	public Collection values()
	{
		if ( valuesView == null )
			valuesView = new ValuesView( this );

		return valuesView;
	}

	@Override public String toString()
	{
		final StringBuilder sb = new StringBuilder();

		sb.append( "{" );

		boolean first = true;
		for ( Object o : keySet() )
		{
			final Object value = get( o );

			if ( !first )
				sb.append( ", " );
			first = false;

			// A map that contains itself prints a marker instead of recursing into its own
			// toString.
			sb.append( o == this ? "(this Map)" : o );
			sb.append( "=" );
			sb.append( value == this ? "(this Map)" : value );
		}

		sb.append( "}" );

		return sb.toString();
	}

	private HashEntry getEntry( final Object key )
	{
		final Object k = maskNull( key );
		final int hash = hash( k, hasher );
		final int i = indexFor( hash, table.length );

		for ( HashEntry e = table[i]; e != null; e = e.next )
		{
			if ( e.hash == hash && keysEqual( k, e.key ) )
				return e;
		}
		return null;
	}

	private boolean keysEqual( final Object k1, final Object k2 )
	{
		return hasher.equals( k1, k2 );
	}

	private static Object maskNull( final Object key )
	{
		return key != null ? key : NULL_KEY;
	}

	static Object unmaskNull( final Object key )
	{
		return key != NULL_KEY ? key : null;
	}

	// spreads the bits of the key's hash code over the power-of-two table
	private static int hash( final Object x, final ItemOrder hasher )
	{
		int h = hasher.rank( x );
		// indexFor keeps only the low bits, so these shifts fold higher bits downward. Without
		// them, ranks that differ only above the mask would share a bucket.
		h += ~( h << 9 );
		h ^= h >>> 14;
		h += h << 4;
		h ^= h >>> 10;
		return h;
	}

	private static int indexFor( final int h, final int length )
	{
		// This works because length is a power of two, so with 16 buckets it keeps only the low
		// four bits of h.
		return h & length - 1;
	}
}
