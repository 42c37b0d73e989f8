package zenvador.com.parasoft.instrumentation.data.api;

/**
 * Marks, that stream is not going to contain any data after it. It is mostly
 * used in situations, when data stream is written from many different
 * processes. The reader reads only data marked with given reader identifier
 * which is process identifier. Readers reading data up to first marker are
 * guaranteed to read out all data (if there is any there) and that they won't
 * hang (i.e. , waiting for data that will never come). Example implementation
 * of marker may store information about time or other artifact making marker
 * unique.
 * 
 */
public interface IEndStreamMarker extends ISerializableData
{

}
