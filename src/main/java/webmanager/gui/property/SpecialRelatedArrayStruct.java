package webmanager.gui.property;

import java.util.Vector;

/**
 * Table cell that lists, for each primary entry, the child name, its exclusive
 * attribute and the contents of the related children.
 */
public class SpecialRelatedArrayStruct extends PropertyTableCell
{
	private final int COLUM_XCLRULE_TYPE =1;

	private final int PROPERTY_NUM = 2;

	private String primaryKey = null;
	private String childkey = null;

	/**
	 * @param paraPrimaryKey String
	 * @param paraChildkey String
	 */
	public SpecialRelatedArrayStruct(String paraPrimaryKey,String paraChildkey){

		primaryKey = paraPrimaryKey;
		childkey = paraChildkey;
	}

	/**
	 * Builds one row per primary entry: child name, exclusive attribute and
	 * the comma-joined contents of the related children.
	 *
	 * @param propertyData PropertyData
	 * @return Vector<Vector<String>>
	 */
	protected Vector<Vector<String>> collectProperty(PropertyData propertyData){

		if(propertyData == null){
			return null;
		}

		Vector<Vector<String>> dataVector = new Vector<Vector<String>>();

		String[] primaryData = propertyData.getArrayToString(primaryKey);
		// A missing or empty primary list yields an empty table rather than null; null is returned
		// only for null property data.
		if(primaryData == null || primaryData.length == 0) {
			return dataVector;
		}

		Vector<String> rowVector = null;
		String childName = null;
		String excAttr = null;
		String[] childs = null;
		StringBuilder cellValue = null;

		for(int primaryIndex =0;primaryIndex < primaryData.length;primaryIndex++){

			rowVector = new Vector<String>();

			String[] contents = propertyData.analyzeStructureToString(primaryData[primaryIndex]);

			// An entry that does not split into exactly two parts still gets a row of three blank
			// cells, so there stays one row per primary entry.
			if(contents.length != PROPERTY_NUM){
				rowVector.add("");
				rowVector.add("");
				rowVector.add("");

				dataVector.add(rowVector);
				continue;
			}

			childName = contents[0];
			excAttr = contents[1];

			// Related children are stored under the child name with childkey appended.
			childs = propertyData.getArrayToString(childName+childkey);

			rowVector.add(childName);
			rowVector.add(excAttr);

			if(childs == null || childs.length == 0) {
				rowVector.add("");

				dataVector.add(rowVector);
				continue;
			}

			cellValue = new StringBuilder("");

			for(int j =0;j < childs.length;j++){

				// Commas go only between items, so children with contents "a", "b" and "c" give
				// "a,b,c".
				if(j != 0){
					cellValue.append(",");
				}

				cellValue.append(propertyData.getContent(childs[j]));
			}

			rowVector.add(cellValue.toString());

			dataVector.add(rowVector);
		}

		return dataVector;
	}

	/**
	 * Converts the exclusive attribute column to its localized value.
	 *
	 * @param dataBeforeI18N Vector<Vector<String>>
	 * @param i18n PropertyI18N
	 */
	protected void internationalize(Vector<Vector<String>> dataBeforeI18N,PropertyI18N i18n){

		String value = null;
		int size = 0;

		for(int i =0;i < dataBeforeI18N.size();i++){

			size = dataBeforeI18N.get(i).size();

			// Rows shorter than two columns are left unchanged, since they have no exclusive
			// attribute column to convert.
			if(size >= PROPERTY_NUM){
				value = dataBeforeI18N.get(i).get(COLUM_XCLRULE_TYPE);
				dataBeforeI18N.get(i).set(COLUM_XCLRULE_TYPE,
											i18n.convertValue("ExclusiveAttribute",value));
			}
		}
	}
}
