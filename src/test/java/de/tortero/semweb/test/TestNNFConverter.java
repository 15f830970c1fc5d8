/*
 * JUnit tests for NNFConverter in which each case builds an input expression and its expected
 * normal form from one shared data factory and compares the two through doTest. The cases cover a
 * single class, stacked complements, De Morgan on intersections and unions, quantifier swapping
 * and one nested mix of all of these. The last case checks that a construct outside those rules is
 * left as it was.
 */
package de.tortero.semweb.test;

import de.tortero.semweb.NNFConverter;

import org.junit.Assert;
import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectProperty;

public class TestNNFConverter {
	/**
	 * C, D, E and r are built from this factory with fixed IRIs, so expressions assembled in a
	 * test compare equal to the ones the converter builds.
	 */
	protected OWLDataFactory dataFactory = OWLManager.getOWLDataFactory();
	protected OWLClass c = dataFactory.getOWLClass(IRI.create("http://ex.org/C"));
	protected OWLClass d = dataFactory.getOWLClass(IRI.create("http://ex.org/D"));
	protected OWLClass e = dataFactory.getOWLClass(IRI.create("http://ex.org/E"));
	protected OWLObjectProperty r = dataFactory.getOWLObjectProperty(IRI.create("http://ex.org/r"));
	protected NNFConverter converter = new NNFConverter();
	
	/**
	 * Compares with equals rather than identity, because the converter builds new expression
	 * objects for most rewrites. The message shows the input, the expected form and the actual
	 * result.
	 */
	protected void doTest(OWLClassExpression toTest, OWLClassExpression expected){
		OWLClassExpression result = converter.convertToNNF(toTest);
		Assert.assertTrue("Die NNF von "+toTest+"\nsollte "+expected+" sein,\naber war "+result+".", result.equals(expected));
		
	}
	
	@Test
	public void testConvertToNNF1(){
		OWLClassExpression toTest=c;
		OWLClassExpression expected=c;
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF2(){
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(c);
		// The complement of a named class is already in normal form, and the converter rebuilds it
		// as a new but equal object.
		OWLClassExpression expected = toTest;
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF3(){
		OWLClassExpression negC = dataFactory.getOWLObjectComplementOf(c);
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(negC);
		// With ¬¬C, the positive visitor passes C to the negative one, which passes it back,
		// leaving C.
		OWLClassExpression expected = c;
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF4(){
		OWLClassExpression negC = dataFactory.getOWLObjectComplementOf(c);
		OWLClassExpression negNegC = dataFactory.getOWLObjectComplementOf(negC);
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(negNegC);
		// With three complements the trace is positive(¬¬¬C) → negative(¬¬C) → positive(¬C) →
		// negative(C) = ¬C, so an odd count leaves one complement.
		OWLClassExpression expected = negC;
		doTest(toTest, expected);
	}
	
	@Test
	public void testConvertToNNF5(){
		OWLClassExpression toTest = dataFactory.getOWLObjectIntersectionOf(c,d);
		OWLClassExpression expected=toTest;
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF6(){
		OWLClassExpression and = dataFactory.getOWLObjectIntersectionOf(c,d);
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(and);
		OWLClassExpression expected = dataFactory.getOWLObjectUnionOf(dataFactory.getOWLObjectComplementOf(c),dataFactory.getOWLObjectComplementOf(d));
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF7(){
		OWLClassExpression or = dataFactory.getOWLObjectUnionOf(c,dataFactory.getOWLObjectComplementOf(d));
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(or);
		// The inner ¬D meets a second negation and cancels to D, while C gains a complement and
		// the union turns into an intersection.
		OWLClassExpression expected = dataFactory.getOWLObjectIntersectionOf(dataFactory.getOWLObjectComplementOf(c),d);
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF8(){
		OWLClassExpression toTest = dataFactory.getOWLObjectSomeValuesFrom(r,c);
		OWLClassExpression expected = toTest;
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF9(){
		OWLClassExpression allRC = dataFactory.getOWLObjectAllValuesFrom(r,c);
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(allRC);
		// ¬∀r.C turns into ∃r.¬C: the quantifier swaps and the negation moves into the filler.
		OWLClassExpression expected = dataFactory.getOWLObjectSomeValuesFrom(r,dataFactory.getOWLObjectComplementOf(c));
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF10(){
		OWLClassExpression allRnotC = dataFactory.getOWLObjectAllValuesFrom(r,dataFactory.getOWLObjectComplementOf(c));
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(allRnotC);
		// Here the filler's own complement cancels with the one pushed in, so ¬∀r.¬C becomes ∃r.C.
		OWLClassExpression expected = dataFactory.getOWLObjectSomeValuesFrom(r,c);
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF11(){
		OWLClassExpression negD = dataFactory.getOWLObjectComplementOf(d);
		OWLClassExpression negE = dataFactory.getOWLObjectComplementOf(e);
		OWLClassExpression somerNegE = dataFactory.getOWLObjectSomeValuesFrom(r, negE);
		OWLClassExpression negSomerNegE = dataFactory.getOWLObjectComplementOf(somerNegE);
		OWLClassExpression negNegD = dataFactory.getOWLObjectComplementOf(negD);
		OWLClassExpression allrNegNegD = dataFactory.getOWLObjectAllValuesFrom(r, negNegD);
		OWLClassExpression negAllrNegNegD = dataFactory.getOWLObjectComplementOf(allrNegNegD);
		OWLClassExpression and = dataFactory.getOWLObjectIntersectionOf(c, negAllrNegNegD);
		OWLClassExpression or = dataFactory.getOWLObjectUnionOf(and, negSomerNegE);
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(or);
		
		OWLClassExpression orNnf = dataFactory.getOWLObjectUnionOf(dataFactory.getOWLObjectComplementOf(c), dataFactory.getOWLObjectAllValuesFrom(r, d));
		// The outer complement turns the union into an intersection. Under negation, C ⊓ ¬∀r.¬¬D
		// becomes ¬C ⊔ ∀r.¬¬D, and that filler reduces to D. Under negation, ¬∃r.¬E loses its
		// outer complement and stays ∃r.¬E, so somerNegE is reused as is.
		OWLClassExpression expected = dataFactory.getOWLObjectIntersectionOf(orNnf, somerNegE); 
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF12(){
		// C ⊔ ¬∃r.D becomes C ⊔ ∀r.¬D: the union stays and the negation moves into the filler.
		OWLClassExpression toTest = dataFactory.getOWLObjectUnionOf(c, dataFactory.getOWLObjectComplementOf(dataFactory.getOWLObjectSomeValuesFrom(r, d)));
		OWLClassExpression expected = dataFactory.getOWLObjectUnionOf(c, dataFactory.getOWLObjectAllValuesFrom(r, dataFactory.getOWLObjectComplementOf(d)));
		doTest(toTest,expected);
	}
	
	@Test
	public void testConvertToNNF13(){
		// Other constructs are not rewritten: ¬(≥2 r.C) keeps its complement, ≥2 r.C comes back as itself.
		OWLClassExpression minRC = dataFactory.getOWLObjectMinCardinality(2, r, c);
		OWLClassExpression toTest = dataFactory.getOWLObjectComplementOf(minRC);
		OWLClassExpression expected = toTest;
		doTest(toTest,expected);
		// assertSame checks identity, because the positive visitor returns a min-cardinality
		// restriction unchanged rather than a copy.
		Assert.assertSame("Die NNF von "+minRC+" sollte dieselbe Instanz sein.", minRC, converter.convertToNNF(minRC));
	}
	
	
}
